/*
 * Draws up to seven adapter views in fixed rows around a centre band framed by two lines, shifted
 * by a drag offset. Touch moves turn that offset into whole-item changes of currentItem, and
 * release or a tap settles it. Apart from the reset in setViewAdapter, currentItem changes only in
 * setCurrentItem, which notifies the changing listeners in the order they were added.
 */
package net.nordetec.wzj.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import net.nordetec.wzj.widget.wheel.adapt.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of item views from a WheelViewAdapter: the current item sits in the centre band with its
 * neighbours above and below. Dragging moves it item by item, a tap on a neighbour selects it;
 * each change of the current item goes to the changing listeners.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Seven slots: the five visible rows plus one above and one below for items sliding in during
     * a drag; each slot caches the view the adapter returned for it.
     */
    private final View[] itemViews = new View[VISIBLE_ITEMS + 2];
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int touchSlop;
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Pixels the rows are shifted down from rest; kept within half an item either way during a
     * drag and reset to 0 on release.
     */
    private float scrollOffset;
    private float lastY;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xffdddddd);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The index is reset directly, so listeners are not told of this change.
        currentItem = 0;
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item at index; an index outside the items is ignored.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        // Listeners run after currentItem is updated, so getCurrentItem inside them returns the
        // new index.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    /**
     * Redraws the items; with clearCaches the item views are made anew from the adapter.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            // With the cache emptied, the next draw passes null to the adapter for each slot.
            for (int i = 0; i < itemViews.length; i++) {
                itemViews[i] = null;
            }
        }
        invalidate();
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getHeight() / 2f - itemHeight / 2f;
        // half is 3, so slot s shows item currentItem + s - 3, covering currentItem - 3 to
        // currentItem + 3.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int slot = 0; slot < itemViews.length; slot++) {
            int index = currentItem + slot - half;
            if (index < 0 || index >= count()) {
                continue;
            }
            // The cached view goes back to the adapter for reuse, and whatever the adapter returns
            // replaces the cache.
            View view = viewAdapter.getItem(index, itemViews[slot], null);
            itemViews[slot] = view;
            if (view == null) {
                continue;
            }
            // Each item view is measured and laid out to the full width and one item height on
            // every draw, then drawn through the shifted canvas.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            // Example: height 200 with 40 px items puts the band top at 80, so slot 3 draws at 80
            // and slot 0 at -40, each plus the drag offset.
            canvas.translate(0, top + (slot - half) * itemHeight + scrollOffset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                // Stops scrolling parents from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // A drag past half an item height moves the current item by one.
                int steps = Math.round(scrollOffset / itemHeight);
                // Example with 40 px items, current 5 and offset 25: steps 1, target 4, offset 25
                // - 40 = -15. At item 0 the same drag keeps target 0, and the offset is capped at
                // 20.
                int target = Math.max(0, Math.min(count() - 1, currentItem - steps));
                scrollOffset -= (currentItem - target) * itemHeight;
                scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
                setCurrentItem(target);
                invalidate();
                break;
            default:
                // This branch runs for cancel as well as up.
                int next = currentItem - Math.round(scrollOffset / itemHeight);
                // Tap example: height 200 and y 30 give (30 - 100) / 40 = -1.75, rounded to -2, so
                // the item two rows above is selected.
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap selects the row under the finger.
                    next = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                scrollOffset = 0;
                setCurrentItem(Math.max(0, Math.min(count() - 1, next)));
                invalidate();
                break;
        }
        return true;
    }
}
