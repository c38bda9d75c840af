/*
 * Expands and collapses a view by animating its layout height between zero and a fixed height,
 * while playing a short rotation on a second view. toggle reads the hidden view's visibility to
 * pick the direction. A visible view shrinks from its current height and is set GONE at the end;
 * any other view is made visible and grows from zero to the stored height. The rotation starts
 * first because it also reads the visibility before either branch changes it.
 */
package net.nordetec.wzj.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AbAnimationUtil {

    private View hideView;
    private View down;
    private int mHeight;

    public static AbAnimationUtil newInstance(Context context,View hideView,View down,int mHeight){
        return new AbAnimationUtil(context, hideView, down,mHeight);
    }

    private AbAnimationUtil(Context context, View hideView,View down,int mHeight) {
        this.hideView = hideView;
        this.down = down;
        float density = context.getResources().getDisplayMetrics().density;
        // Converts the height from dp to pixels with rounding; for example 40 with density 2.75
        // gives 110.5, stored as 110.
        this.mHeight = (int) (mHeight * density + 0.5);
    }

    public void toggle() {
        startAnimation();
        if (hideView.getVisibility() == View.VISIBLE) {
            closeAnimate(hideView);
        } else {
            openAnim(hideView);
        }
    }

    private RotateAnimation animation;


    /**
     * 动画启动
     */
    private void startAnimation(){
        //旋转动画
        if (hideView.getVisibility() == View.VISIBLE) {
            animation = new RotateAnimation(0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(30);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        down.startAnimation(animation);
    }

    /**
     * 打开一个组合框
     *
     * @param ll 要操作的布局
     */
    private void openAnim(View ll) {
        // Made visible before the animator starts so the growth from zero is drawn.
        ll.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(ll, 0, mHeight);
        animator.start();
    }

    /**
     * 关闭动画
     *
     * @param ll 要操作的布局
     */
    private void closeAnimate(final View ll) {
        // Starts from the measured height rather than the stored one.
        int origHeight = ll.getHeight();
        ValueAnimator animator = createDropAnimator(ll, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding only at the end keeps the view shown while it shrinks, and lets the next
                // toggle take the open branch.
                ll.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * 创建动画
     * @param view 要操作的布局
     * @param start 开始值
     * @param end 结束值
     * @return ValueAnimator
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                // ofInt yields Integer values, which this cast unboxes; each frame writes the
                // height back through setLayoutParams so the view is laid out again.
                int value = (int) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
