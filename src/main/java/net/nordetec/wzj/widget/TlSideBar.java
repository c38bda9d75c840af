/*
 * Draws 27 index symbols evenly down the view's height and maps a touch's y position to one of
 * them. Up or cancel reports onMoveUp with the symbol under the finger; every other touch event
 * reports onSelect.
 */
package net.nordetec.wzj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index bar (A-Z and #) beside a contact list: touching a letter reports onSelect, lifting
 * the finger reports onMoveUp with the last letter.
 */
public class TlSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener mListener;

    public TlSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Letter colour as a colour resource id.
     */
    public void setColor(int colorResId) {
        mPaint.setColor(getResources().getColor(colorResId));
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        // Text is 70% of the smaller of cell height and view width, so letters fit both ways.
        mPaint.setTextSize(Math.min(cell, getWidth()) * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits 0.8 of a cell down: a height of 540 gives 20 px cells, with the
            // baseline of letter i at 20i + 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 and y 300 give 300 / 540 * 27 = 15, "P"; a y above or below the view
        // is clamped to "A" or "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
        if (mListener != null) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mListener.onMoveUp(letter);
            } else {
                mListener.onSelect(letter);
            }
        }
        // Consuming every event keeps the gesture coming here, even with no listener.
        return true;
    }

    public interface OnSelectListener {
        void onSelect(String letter);

        void onMoveUp(String letter);
    }
}
