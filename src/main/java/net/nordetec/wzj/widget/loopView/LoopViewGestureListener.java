/*
 * Turns fling gestures into LoopView scrolling: only the vertical velocity is passed to scrollBy,
 * and returning true marks the fling as handled.
 */
package net.nordetec.wzj.widget.loopView;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
