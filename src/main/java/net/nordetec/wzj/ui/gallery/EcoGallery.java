/*
 * Each layout pass rebuilds the strip from scratch. Every child goes back to the recycle list. The
 * selected item's width becomes the spacing for all items, and enough positions are laid out
 * around the selected one, shifted by dragOffset, to cover the width. Touch handling changes only
 * selectedPosition and dragOffset and then requests a layout. onLayout compares selectedPosition
 * with reportedPosition and posts fireSelected only when they differ, so the listener runs once
 * per change, after layout.
 */
package net.nordetec.wzj.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip with the selected item in the middle and its neighbours on both sides. Dragging
 * moves the strip and selects the item nearest the middle; a tap selects the tapped item. The
 * selection is reported after each layout that changed it.
 */
public class EcoGallery extends EcoGalleryAdapterView<SpinnerAdapter> {

    /**
     * Views taken out of the layout and waiting for reuse; obtainView passes the last one to the
     * adapter as convertView.
     */
    private final List<View> recycled = new ArrayList<>();
    /**
     * Distance a finger must move before a move counts as a drag instead of a tap.
     */
    private final int touchSlop;
    private SpinnerAdapter adapter;
    private int selectedPosition;
    /**
     * Starts at -1 so the first layout that has items always reports a selection.
     */
    private int reportedPosition = -1;
    /**
     * Adapter position of child 0; a tap maps a child index back to a position through it.
     */
    private int firstPosition;
    /**
     * Starts at 1, so the divisions and half-item checks never divide by zero before the first
     * layout.
     */
    private int itemWidth = 1;
    /**
     * Pixel shift of the selected item from the centre. Drag handling keeps it within half an
     * item, except at either end of the data.
     */
    private float dragOffset;
    /**
     * downX is where the gesture started and is used for the slop test; lastX is the previous
     * event's x and is used for the drag deltas.
     */
    private float downX;
    private float lastX;
    private boolean dragging;

    public EcoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
        // Views from the old adapter are not offered as convertView to the new one.
        recycled.clear();
        removeAllViews();
        requestLayout();
    }

    /**
     * The position is not bounded here. Resetting dragOffset makes the item land centred on the
     * next layout.
     */
    public void setSelection(int position) {
        selectedPosition = position;
        dragOffset = 0;
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private View obtainView(int position, int heightSpec) {
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View child = adapter.getView(position, convertView, this);
        if (child.getLayoutParams() == null) {
            child.setLayoutParams(generateDefaultLayoutParams());
        }
        // Width is UNSPECIFIED, so each child takes its own preferred width; height follows the
        // given spec.
        measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
        return child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // When the height is not exact, the selected item is measured and its height is used; that
        // view then goes back to the recycle list.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && count() > 0) {
            View child = obtainView(selectedPosition, heightMeasureSpec);
            height = child.getMeasuredHeight();
            recycled.add(child);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // All current children become reusable before the strip is rebuilt.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (count() == 0) {
            return;
        }
        int width = r - l;
        int heightSpec = MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.AT_MOST);
        View selected = obtainView(selectedPosition, heightSpec);
        itemWidth = Math.max(1, selected.getMeasuredWidth());
        recycled.add(selected);
        // Example: a width of 1080, itemWidth 200 and dragOffset 30 give selectedLeft = 440 + 30 =
        // 470. firstPosition = selected − (470/200 + 1) = selected − 3, and lastPosition =
        // selected + (610/200 + 1) = selected + 4. Both are clamped to the data, so partly visible
        // items at each edge are included.
        int selectedLeft = (width - itemWidth) / 2 + (int) dragOffset;
        firstPosition = Math.max(0, selectedPosition - (selectedLeft / itemWidth + 1));
        int lastPosition = Math.min(count() - 1, selectedPosition + (width - selectedLeft) / itemWidth + 1);
        View selectedChild = null;
        for (int position = firstPosition; position <= lastPosition; position++) {
            View child = obtainView(position, heightSpec);
            int left = selectedLeft + (position - selectedPosition) * itemWidth;
            // Centres each child vertically inside this view.
            int top = (b - t - child.getMeasuredHeight()) / 2;
            // addViewInLayout does not request another layout, so the rebuild does not loop.
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Marks the selected child so selector drawables can highlight it.
            child.setSelected(position == selectedPosition);
            if (position == selectedPosition) {
                selectedChild = child;
            }
        }
        // selectedChild stays null when selectedPosition lies outside firstPosition..lastPosition,
        // and fireSelected then reports nothing selected. Posting delays the callback until this
        // layout has finished.
        if (reportedPosition != selectedPosition) {
            final int position = reportedPosition = selectedPosition;
            final View view = selectedChild;
            post(() -> fireSelected(view, position, adapter.getItemId(position)));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes every touch from the children. Taps are resolved by hit-testing in onTouchEvent
        // instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the gesture is not consumed.
        if (count() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Once dragging, stops parent views such as scroll containers from taking over
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    dragOffset += event.getX() - lastX;
                    // Past half an item the next item becomes the selected one.
                    while (dragOffset > itemWidth / 2f && selectedPosition > 0) {
                        // Example: with itemWidth 200, a dragOffset of 250 moves the selection
                        // back one position and leaves dragOffset at 50. At position 0 the loop
                        // stops, so the offset can keep growing.
                        selectedPosition--;
                        dragOffset -= itemWidth;
                    }
                    while (dragOffset < -itemWidth / 2f && selectedPosition < count() - 1) {
                        selectedPosition++;
                        dragOffset += itemWidth;
                    }
                    requestLayout();
                }
                // Updated on every move, even before the drag starts, so the slop distance itself
                // never shifts the strip.
                lastX = event.getX();
                break;
            default:
                // Only an UP that never became a drag counts as a tap. Children were added in
                // position order, so child i is position firstPosition + i. A tap that hits no
                // child leaves the selection unchanged.
                if (!dragging && event.getAction() == MotionEvent.ACTION_UP) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                            selectedPosition = firstPosition + i;
                        }
                    }
                }
                // Every action other than down and move ends here and resets dragOffset, so the
                // selected item snaps back to the centre.
                dragOffset = 0;
                requestLayout();
                break;
        }
        return true;
    }
}
