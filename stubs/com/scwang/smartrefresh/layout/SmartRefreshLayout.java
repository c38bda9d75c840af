// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.SmartRefreshLayout (pull down to refresh, pull up to load more, around one content view).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean scrollContentWhenLoaded = true;
    private boolean noMoreData;
    private int state = IDLE;
    /** Shift of the content: above 0 pulled down, below 0 pulled up. */
    private float offset;
    private float downY;
    /** Direction of the pull under way: 1 down, -1 up, 0 none. */
    private int dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Takes any View, where the library's method takes a RefreshHeader, and nothing here calls
     * back into the header as the pull moves; the header is only shifted along with the content.
     */
    @Override
    public RefreshLayout setRefreshHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setTranslationY(offset);
        return this;
    }

    /**
     * Takes any View, where the library's method takes a RefreshFooter; only a ClassicsFooter is
     * told of loading, finishing and no more data, and any other footer is only shifted along with
     * the content.
     */
    @Override
    public RefreshLayout setRefreshFooter(View footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setTranslationY(offset);
        if (footer instanceof ClassicsFooter) {
            ((ClassicsFooter) footer).setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        scrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Load more is on once a listener is set. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /**
     * Closes at once when called on the main thread, while the library's finishRefresh() with no
     * argument first keeps the header open for a short minimum time.
     */
    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        later(() -> {
            if (state == REFRESHING) {
                state = IDLE;
                moveTo(0);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        later(() -> {
            if (state != LOADING) {
                return;
            }
            int hold = footer instanceof ClassicsFooter ? ((ClassicsFooter) footer).onFinish() : 0;
            later(() -> {
                View content = content();
                // Scrolls the newly loaded rows into the place the footer took.
                if (scrollContentWhenLoaded && content != null && content.canScrollVertically(1)) {
                    content.scrollBy(0, (int) -offset);
                }
                state = IDLE;
                moveTo(0);
                if (footer instanceof ClassicsFooter) {
                    ((ClassicsFooter) footer).onPulling();
                }
            }, hold);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return finishLoadMore();
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer instanceof ClassicsFooter) {
            ((ClassicsFooter) footer).setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != IDLE || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != IDLE || loadMoreListener == null || noMoreData) {
            return false;
        }
        startLoadMore();
        return true;
    }

    private void startRefresh() {
        state = REFRESHING;
        moveTo(height(header()));
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        state = LOADING;
        View footer = footer();
        if (footer instanceof ClassicsFooter) {
            ((ClassicsFooter) footer).onLoading();
        }
        moveTo(-height(footer));
        loadMoreListener.onLoadMore(this);
    }

    private void later(Runnable action, int delayed) {
        if (delayed <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            handler.postDelayed(action, Math.max(0, delayed));
        }
    }

    private View header() {
        if (header == null) {
            setRefreshHeader(new MaterialHeader(getContext()));
        }
        return header;
    }

    private View footer() {
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        return footer;
    }

    private int height(View view) {
        int height = view.getMeasuredHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** The wrapped view: the first child that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /**
     * Sets the shift at once with no animation, so opening, closing and springing back jump
     * straight to place, unlike the library, which animates them.
     */
    private void moveTo(float y) {
        offset = y;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(y);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = 0;
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                float dy = event.getY() - downY;
                if (dragging == 0 && state == IDLE && content != null) {
                    if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                        dragging = 1;
                        header();
                    } else if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
                        dragging = -1;
                        footer();
                    }
                    if (dragging != 0) {
                        // The pull takes the gesture over from the content.
                        downY = event.getY();
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging != 0) {
                    // The content moves half of the finger's travel in a straight line with no
                    // upper limit, where the library damps the pull toward a maximum drag height.
                    float y = (event.getY() - downY) / 2;
                    moveTo(dragging > 0 ? Math.max(0, y) : Math.min(0, y));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                    if (released && dragging > 0 && offset >= height(header)) {
                        startRefresh();
                    } else if (released && dragging < 0 && !noMoreData && -offset >= height(footer)) {
                        startLoadMore();
                    } else {
                        moveTo(0);
                    }
                    dragging = 0;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** The header sits just above the top edge and the footer just below the bottom edge. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (child == header) {
                child.layout(left, top - height, left + width, top);
            } else if (child == footer) {
                child.layout(left, bottom, left + width, bottom + height);
            } else {
                child.layout(left, top, left + width, top + height);
            }
        }
    }
}
