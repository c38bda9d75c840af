package net.nordetec.wzj.widget.loopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import net.nordetec.wzj.bean.Tb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: the items scroll vertically under a centre band, the item in the band is the
 * selected one. Dragging or flinging moves the items; on release the wheel settles on the nearest
 * item and, when that changed, reports it to the listener.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    OnItemSelectedListener onItemSelectedListener;
    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float itemHeight;
    /** Scroll distance from the first item, in pixels; the selected item is the one it rounds to. */
    private float scrollY;
    private int selectedItem;
    private int itemAtDown;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = 40 * getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
    }

    /**
     * Items are provinces, cities or texts; each shows its name.
     */
    public void setItems(List<?> list) {
        items.clear();
        for (Object item : list) {
            if (item instanceof Tb.TbProvince) {
                items.add(((Tb.TbProvince) item).getProvinceName());
            } else if (item instanceof Tb.TbCityInfo) {
                items.add(String.valueOf(((Tb.TbCityInfo) item).getCityName()));
            } else {
                items.add(String.valueOf(item));
            }
        }
        setCurrentPosition(Math.min(selectedItem, Math.max(0, items.size() - 1)));
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && (position < items.size() || position == 0)) {
            selectedItem = position;
            scrollY = position * itemHeight;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Moves the wheel by a fling of the given vertical velocity (pixels per second).
     */
    void scrollBy(float velocityY) {
        scrollY -= velocityY * 0.2f;
        clamp();
    }

    private void clamp() {
        scrollY = Math.max(0, Math.min(scrollY, Math.max(0, items.size() - 1) * itemHeight));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        int current = Math.round(scrollY / itemHeight);
        for (int i = 0; i < items.size(); i++) {
            float y = center + i * itemHeight - scrollY;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == current ? 0xff333333 : 0xffaaaaaa);
            canvas.drawText(items.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setColor(0xffdddddd);
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling is handled by the gesture listener before the release below settles the wheel.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                itemAtDown = selectedItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollY -= event.getY() - lastY;
                lastY = event.getY();
                clamp();
                break;
            default:
                setCurrentPosition(Math.round(scrollY / itemHeight));
                if (selectedItem != itemAtDown && onItemSelectedListener != null) {
                    post(new OnItemSelectedRunnable(this));
                }
                break;
        }
        return true;
    }
}
