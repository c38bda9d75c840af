/*
 * Uses RecyclerView's item-touch contract: onInterceptTouchEvent watches each gesture, and once it
 * returns true the rest of that gesture goes to onTouchEvent, which moves the row. The two methods
 * share touched, downX, downY, lastX and sliding, which are reset on every ACTION_DOWN. openView
 * remembers the one row left open. The callback picks the view that moves and its limit.
 */
package net.nordetec.wzj.ui.recycleDelete;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe a row left to uncover its actions: the row's sliding view follows the finger up to the
 * action width and, on release, stays open when moved past half of it, else closes. Scrolling the
 * list or a tap anywhere (after the tap is delivered) closes the open row.
 */
public class WItemTouchHelperPlus implements RecyclerView.OnItemTouchListener {

    private final PlusItemSlideCallback callback;
    private RecyclerView.ViewHolder touched;
    private View openView;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;
    private int touchSlop;

    public WItemTouchHelperPlus(PlusItemSlideCallback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // The slop is read here, so attach must run before touches arrive; until then touchSlop is
        // 0 and any movement counts.
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting to drag the list closes the open row before it scrolls away.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    close();
                }
            }
        });
    }

    /**
     * The row snaps shut with no animation; this is safe to call when no row is open.
     */
    private void close() {
        if (openView != null) {
            openView.setTranslationX(0);
            openView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                sliding = false;
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                touched = child == null ? null : recyclerView.getChildViewHolder(child);
                // Touching the open row itself keeps it open so it can be dragged shut; touching
                // another row or empty space closes it.
                if (openView != null && (touched == null || callback.getSlideView(touched) != openView)) {
                    close();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!sliding && touched != null && callback.getSlideView(touched) != null) {
                    float dx = event.getX() - downX;
                    // The move must pass the slop and be more horizontal than vertical: with slop
                    // 16, dx -20 and dy 5 starts a slide, while dx 10 does not yet.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                        sliding = true;
                        // Resetting lastX keeps the slop distance already travelled from making
                        // the row jump on the first move.
                        lastX = event.getX();
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Once this returns true, the remaining events of the gesture go to onTouchEvent
                // instead of here.
                return sliding;
            default:
                close();
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // touched is non-null and slidable here, because sliding only turns true after
        // getSlideView returned a view.
        View view = callback.getSlideView(touched);
        float max = callback.getMaxSlide(touched);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The move is added to the current offset, so an open row at -200 dragged 50 px right
            // goes to -150.
            float x = view.getTranslationX() + event.getX() - lastX;
            lastX = event.getX();
            // The offset is clamped to -max..0: with max 200, -260 becomes -200 and 30 becomes 0.
            view.setTranslationX(Math.max(-max, Math.min(0, x)));
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Half the width decides: with max 200, -120 snaps open to -200 and -80 snaps shut.
            boolean open = view.getTranslationX() < -max / 2;
            view.setTranslationX(open ? -max : 0);
            openView = open ? view : null;
            sliding = false;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
