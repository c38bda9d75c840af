/*
 * Draws a filled bar whose width is a percentage of the view width, and animates it to each new
 * value. Reaching 100 hides the view and resets the stored progress to 0.
 */
package net.nordetec.wzj.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin page-loading bar: setAnimProgress2 slides it to the new percentage; at 100 it hides itself.
 */
public class MyProgressBar extends View {
    private final Paint mPaint = new Paint();
    private float mProgress;
    private ValueAnimator mAnimator;

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FF5000"));
    }

    public void setAnimProgress2(int progress) {
        // Cancelling a running animator also fires its end listeners. An unfinished run to 100
        // therefore hides the bar and zeroes mProgress before the new run below reads it as its
        // start value.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, progress);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        if (progress >= 100) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
                    mProgress = 0;
                }
            });
        }
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 1080 px wide bar at progress 40 fills 0 to 432 px.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100, getHeight(), mPaint);
    }
}
