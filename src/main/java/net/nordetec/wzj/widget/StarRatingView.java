/*
 * Draws five square star cells, each as wide as the view is tall, first all grey and then in
 * orange clipped to the rated width. A touch turns its x position into a rate of 0 to 10
 * half-stars, then redraws and reports only when the rate changed. The star path is rebuilt from
 * the current height on each draw.
 */
package net.nordetec.wzj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars rated by touch in half-star steps: the rate runs from 0 to 10 (half-stars) and each
 * change is reported to the OnRateChangeListener.
 */
public class StarRatingView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    /**
     * Half-stars filled, 0 to 10; each unit covers half a cell width.
     */
    private int mRate;
    private OnRateChangeListener mListener;

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRateChangeListener(OnRateChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (24 * getResources().getDisplayMetrics().density);
        int height = resolveSize(star, heightMeasureSpec);
        // Default height is 24 dp and width five heights, so the stars fit side by side;
        // resolveSize keeps both within the parent's limits.
        setMeasuredDimension(resolveSize(height * STAR_COUNT, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        buildStar(size);
        drawStars(canvas, Color.parseColor("#DDDDDD"));
        canvas.save();
        // Example: height 60 and rate 7 clip at x 210, three and a half stars.
        canvas.clipRect(0, 0, mRate * size / 2, size);
        drawStars(canvas, Color.parseColor("#FFB400"));
        canvas.restore();
    }

    private void buildStar(float size) {
        mStar.reset();
        float center = size / 2;
        for (int i = 0; i < 10; i++) {
            // Points alternate between the outer and the inner radius, starting at the top.
            float radius = i % 2 == 0 ? center * 0.95f : center * 0.4f;
            // Points lie 36 degrees apart, starting at minus 90 degrees, straight up from the
            // centre; ten points give five tips and five notches.
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float x = center + (float) (radius * Math.cos(angle));
            float y = center + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    private void drawStars(Canvas canvas, int color) {
        mPaint.setColor(color);
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            // Each star is shifted right by one cell, which is one view height.
            canvas.translate(i * getHeight(), 0);
            canvas.drawPath(mStar, mPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float half = getHeight() / 2f;
        // Example: height 60 gives half 30; x 95 gives ceil(3.17) = 4, two full stars. A touch
        // left of the view gives 0, and one far right is capped at 10.
        int rate = Math.max(0, Math.min(STAR_COUNT * 2, (int) Math.ceil(event.getX() / half)));
        if (rate != mRate) {
            mRate = rate;
            invalidate();
            if (mListener != null) {
                mListener.onRateChange(rate);
            }
        }
        // Returning true keeps move events coming, so dragging updates the rate.
        return true;
    }

    public interface OnRateChangeListener {
        void onRateChange(int rate);
    }
}
