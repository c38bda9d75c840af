/*
 * Wraps the given adapter so that a pull header, any added header views and a load-more footer
 * surround its items, and drives both actions from touch and scroll events. onTouchEvent passes
 * half of each finger move to the refresh header; on release it asks the header whether to start
 * refreshing and, if so, calls onRefresh. onScrollStateChanged calls onLoadMore once the list
 * settles with its last row shown. The loadingMore flag and the header's refreshing state hold
 * back further calls until the caller answers with loadMoreComplete, setNoMore or refreshComplete.
 */
package net.nordetec.wzj.view.XRecycleView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more. The rows are: a refresh header that grows while
 * the list is pulled down at its top, the added header views, the adapter's items, and (with
 * load-more on) a footer showing the load-more state. Releasing a pull past the threshold calls
 * onRefresh; scrolling to the end calls onLoadMore.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * A wrapped adapter's view type equal to one of these, or to TYPE_HEADER plus a header index,
     * would be taken for that row. TYPE_HEADER is a base: the header at index i gets TYPE_HEADER +
     * i.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER = 10002;

    private final List<View> headerViews = new ArrayList<>();
    private final RefreshHeader refreshHeader;
    private final TextView footerView;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private boolean noMore;
    /**
     * -1 means no gesture is tracked; ACTION_MOVE then takes its own point as the start, so a move
     * with no ACTION_DOWN before it gives a zero delta.
     */
    private float lastY = -1;

    /**
     * Every change in the wrapped adapter becomes a full refresh of the wrapper, because the
     * wrapper's positions are shifted by the header rows and a range notice would name the wrong
     * rows.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The refresh header and footer are created once and returned as the views of their rows
        // in onCreateViewHolder.
        refreshHeader = new RefreshHeader(context);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 30, 0, 30);
        footerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer starts hidden, since neither loadingMore nor noMore is set yet.
        updateFooter();
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * Turning load-more on or off adds or removes the footer row from the wrapper's count, hence
     * the notify; turning it off also clears a load in progress.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled != enabled) {
            loadingMoreEnabled = enabled;
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }
        if (!enabled) {
            loadingMore = false;
            updateFooter();
        }
    }

    /**
     * Marks that every page is loaded: load-more stops and the footer says so.
     */
    public void setNoMore(boolean noMore) {
        // setNoMore(false) hides the footer again, and load-more can start on the next idle
        // scroll.
        loadingMore = false;
        this.noMore = noMore;
        updateFooter();
    }

    /**
     * Until this runs after onRefresh, the header stays open at threshold height in the refreshing
     * state, and no load-more starts.
     */
    public void refreshComplete() {
        refreshHeader.refreshComplete();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    /**
     * Styles of an animated indicator; this list shows its states as plain text.
     */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old wrapped adapter stops reporting to dataObserver, so only the current adapter's
        // changes reach the current wrapper.
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = new WrapAdapter(adapter);
        adapter.registerAdapterDataObserver(dataObserver);
        super.setAdapter(wrapAdapter);
    }

    private void updateFooter() {
        footerView.setText(loadingMore ? "正在加载..." : "没有更多了");
        footerView.setVisibility(loadingMore || noMore ? VISIBLE : GONE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more starts only when scrolling has stopped and nothing is loading or refreshing.
        // It also needs a LinearLayoutManager; GridLayoutManager qualifies, as it extends that
        // class.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingMore || !loadingMoreEnabled
                || noMore || refreshHeader.state == BaseRefreshHeader.STATE_REFRESHING
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // The counts here are wrapper rows, headers and footer included. With 1 refresh header, 20
        // items and a footer (22 rows), loading starts once position 21 is visible and more than
        // the 22 rows are attached; the last test keeps a list that fits on one screen from
        // loading.
        if (manager.getChildCount() > 0 && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1
                && manager.getItemCount() > manager.getChildCount()) {
            // Set before the call, so a further idle scroll during the load calls nothing.
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getRawY();
                }
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // The refresh header is attached only while the top of the list shows.
                if (pullRefreshEnabled && refreshHeader.getParent() != null) {
                    // Half the finger's travel goes to the header: a 120 px downward drag adds 60
                    // px of height.
                    refreshHeader.onMove(deltaY / 2);
                    if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.state < BaseRefreshHeader.STATE_REFRESHING) {
                        // While the header is open and not refreshing, super is skipped, so the
                        // drag only stretches the header and the list does not scroll with it.
                        return false;
                    }
                }
                break;
            default:
                // Every other action, cancel included, ends the gesture: releaseAction either
                // keeps the header open and refreshing or closes it.
                lastY = -1;
                if (pullRefreshEnabled && refreshHeader.getParent() != null && refreshHeader.releaseAction()
                        && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Pull header: its height follows the pull; past the threshold a release starts refreshing.
     */
    private static class RefreshHeader extends TextView implements BaseRefreshHeader {

        private final int threshold;
        int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            // 60 dp in pixels: at density 2 the header must pass 120 px before a release
            // refreshes.
            threshold = (int) (60 * getResources().getDisplayMetrics().density);
            setGravity(Gravity.CENTER);
            // Height 0 hides the header. The height in these layout params is the visible height
            // that the methods below read and write.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        private void setVisibleHeight(int height) {
            getLayoutParams().height = Math.max(0, height);
            requestLayout();
        }

        private void setState(int state) {
            this.state = state;
            String[] texts = {"下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成"};
            // Each state value picks its text by index, so the state constants must stay valid
            // indices in this order.
            setText(texts[state]);
        }

        @Override
        public void onMove(float delta) {
            // A closed header opens only on a downward move; once open, upward moves shrink it,
            // and setVisibleHeight clamps the height at 0.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                if (state < STATE_REFRESHING) {
                    // With a threshold of 120, a height of 130 shows the release text and 110 the
                    // pull text. While refreshing, the text does not change.
                    setState(getVisibleHeight() > threshold ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        @Override
        public boolean releaseAction() {
            boolean refresh = false;
            if (state == STATE_RELEASE_TO_REFRESH) {
                setState(STATE_REFRESHING);
                refresh = true;
            }
            // A header that was already refreshing stays at threshold height and returns false, so
            // a second release calls onRefresh only once.
            setVisibleHeight(state == STATE_REFRESHING ? threshold : 0);
            return refresh;
        }

        @Override
        public void refreshComplete() {
            // STATE_DONE is replaced by STATE_NORMAL at once, so the header returns to its pull
            // text.
            setState(STATE_DONE);
            setVisibleHeight(0);
            setState(STATE_NORMAL);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Puts the refresh header, the header views and the footer around the adapter's items.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Position of the first item: with two header views, the items start at 3.
         */
        private int firstItem() {
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            // Two header views, 5 items and load-more on give 1 + 2 + 5 + 1 = 9 rows.
            return firstItem() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < firstItem()) {
                // Position 1 gets TYPE_HEADER and position 2 gets TYPE_HEADER + 1. Each header has
                // its own type, so one header's holder is never reused for another.
                return TYPE_HEADER + position - 1;
            }
            int itemPosition = position - firstItem();
            if (itemPosition < adapter.getItemCount()) {
                return adapter.getItemViewType(itemPosition);
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(footerView);
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                View header = headerViews.get(viewType - TYPE_HEADER);
                // A header with no layout params gets full width and its own height.
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new SimpleViewHolder(header);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Only item rows are bound; the header and footer views are shown as they are.
            int itemPosition = position - firstItem();
            if (itemPosition >= 0 && itemPosition < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, itemPosition);
            }
        }
    }

    public interface LoadingListener {
        /**
         * Called on a release past the threshold, and onLoadMore when the list settles at its end;
         * each waits for its complete call.
         */
        void onRefresh();

        void onLoadMore();
    }
}
