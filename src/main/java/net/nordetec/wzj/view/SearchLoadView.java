/*
 * Switches a list screen between its list, an empty-data image and a network-error image after
 * each load. Each hideView overload finishes the refresh state of one kind of list widget,
 * notifies its adapter and shows both list containers. When the adapter is then empty, it shows
 * the network layout with network_img on error or noData_img otherwise. The paged overload reads
 * the adapter and refreshLayout given to the chained setters, so both must be set before it is
 * called. Tapping network_img hides it and asks the listener to retry.
 */
package net.nordetec.wzj.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hyphenate.easeui.adapter.EaseConversationAdapter2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import net.nordetec.wzj.R;
import net.nordetec.wzj.utils.AbToTypeActivity;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchLoadView {

    // 网络异常空布局
    @ViewInject(R.id.network_disabled)
    RelativeLayout network;
    // 没有数据布局1(空)
    @ViewInject(R.id.noData_img)
    ImageView noData_img;
    // 网络异常布局
    @ViewInject(R.id.network_img)
    ImageView network_img;
    // 非list布局
    @ViewInject(R.id.ll_list)
    LinearLayout ll_list;
    // 非list布局
    @ViewInject(R.id.ll_list2)
    LinearLayout ll_list2;
    // 购买按钮
    @ViewInject(R.id.btn_edit)
    Button btn_edit;

    private Context context;
    private RecyclerView.Adapter adapter;//列表适配器
    private RefreshLayout refreshLayout;//刷新布局
    private OnNetWorkListener listener;//网络监听事件

    //实例化SearchLoadView
    public SearchLoadView(Context context, View view,OnNetWorkListener listener) {
        this.listener = listener;
        this.context = context;
        // Binds the @ViewInject fields and @Event handlers against the given root view; each view
        // field is null until this runs.
        x.view().inject(this, view);
    }

    //添加列表适配器
    public SearchLoadView setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }


    //添加refreshLayout
    public SearchLoadView setRefreshLayout(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        return this;
    }

    //根据切换不同按钮中添加noDataImg
    public SearchLoadView setNoDataImg(int id) {
        // Sets a background, not the image source, so the drawable stretches to fill the view.
        noData_img.setBackgroundResource(id);
        return this;
    }

    //按钮监听
    @Event(value = {R.id.btn_edit, R.id.network_img})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                AbToTypeActivity.toWantBuy(context);
                break;
            case R.id.network_img:
                // Hidden before the retry so a second tap can't fire while loading; the hideView
                // overloads show it again if the retry fails and the list is still empty.
                network_img.setVisibility(View.GONE);
                if (listener != null){
                    listener.onNetWorkListener();
                }
                break;
        }
    }


    /**
     * @param adapter     RecyclerView.Adapter
     * @param booksRecycerView  XRecyclerView：下拉刷新，上拉加载封装好的Recycler
     * @param networkError   是否网络错误
     */
    public void hideView(RecyclerView.Adapter adapter, XRecyclerView booksRecycerView, boolean networkError) {

        // No null checks here, unlike the other overloads: both adapter and booksRecycerView must
        // be non-null. Every call also clears no-more and re-enables load-more, whatever the data
        // count.
        booksRecycerView.refreshComplete();
        booksRecycerView.loadMoreComplete();
        booksRecycerView.setNoMore(false);
        booksRecycerView.setLoadingMoreEnabled(true);
        adapter.notifyDataSetChanged();
        ll_list.setVisibility(View.VISIBLE);
        ll_list2.setVisibility(View.VISIBLE);
        //数据为0显示并且判断网络情况显示imgView和noData img
        if (adapter.getItemCount() == 0) {
            network.setVisibility(View.VISIBLE);
            if (networkError) {
                network_img.setVisibility(View.VISIBLE);
                noData_img.setVisibility(View.GONE);
            } else {
                network_img.setVisibility(View.GONE);
                noData_img.setVisibility(View.VISIBLE);
            }
        } else {
            network.setVisibility(View.GONE);
        }
    }


    //按页码（每页10条）结束刷新/加载，网络错误时返回上一页页码
    public int hideView(int number, boolean networkError) {
        // Without a setAdapter call, the page number comes back unchanged and no view is touched;
        // refreshLayout must also be set, or the next line fails.
        if (adapter == null)
            return number;
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        ll_list.setVisibility(View.VISIBLE);
        ll_list2.setVisibility(View.VISIBLE);
        // Number of items expected through page number, at 10 per page; with number 2, preNumber
        // is 20.
        int preNumber = number * 10;
        int data = adapter.getItemCount();
        if (data == 0) {
            network.setVisibility(View.VISIBLE);
            if (networkError) {
                network_img.setVisibility(View.VISIBLE);
                noData_img.setVisibility(View.GONE);
            } else {
                network_img.setVisibility(View.GONE);
                noData_img.setVisibility(View.VISIBLE);
            }
        } else if (data < preNumber) {
            if(networkError){
                refreshLayout.finishLoadMore(0);
            }
            else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            network.setVisibility(View.GONE);
        } else {
            // A full page, e.g. 25 items for page 2, may have more behind it, so a no-more state
            // from earlier is cleared.
            refreshLayout.resetNoMoreData();
            network.setVisibility(View.GONE);
        }
        // Notifies only the current page's rows: for page 2 with 15 items the range starts at 10
        // and covers 5 items.
        adapter.notifyItemRangeChanged(preNumber-10,data-(preNumber-10));
        if (networkError) {
            // On error the caller gets the previous page number back, so its next load requests
            // the same page again.
            return number - 1;
        } else {
            return number;
        }
    }


    /**
     * 隐藏布局
     *
     * @param eas     环信adapter
     * @param refresh SwipeRefresh 下拉刷新布局
     * @param err     是否网络错误
     */
    public void hideView(EaseConversationAdapter2 eas, SwipeRefreshLayout refresh, boolean err) {
        if (eas == null)
            return;

        ll_list.setVisibility(View.VISIBLE);
        ll_list2.setVisibility(View.VISIBLE);
        refresh.setRefreshing(false);
        // Refreshes the conversation adapter's data before its count is read below, so the empty
        // check sees the new list.
        eas.notifyData();
        if (eas.getItemCount() == 0) {
            network.setVisibility(View.VISIBLE);
            if (err) {
                network_img.setVisibility(View.VISIBLE);
                noData_img.setVisibility(View.GONE);
            } else {
                network_img.setVisibility(View.GONE);
                noData_img.setVisibility(View.VISIBLE);
            }
        } else {
            network.setVisibility(View.GONE);
        }
    }

    /**
     * @param od       BaseAdapter（ListView适配器）
     * @param swrl     SwipeRefreshLayout 下拉刷新布局
     * @param err      是否网络错误
     */
    public void hideView(BaseAdapter od, SwipeRefreshLayout swrl, boolean err) {
        if (od == null)
            return;
        ll_list.setVisibility(View.VISIBLE);
        ll_list2.setVisibility(View.VISIBLE);
        swrl.setRefreshing(false);
        od.notifyDataSetChanged();
        // Uses getCount, the ListView adapter's size, in place of getItemCount.
        if (od.getCount() == 0) {
            network.setVisibility(View.VISIBLE);
             if (err) {
                network_img.setVisibility(View.VISIBLE);
                noData_img.setVisibility(View.GONE);
            } else {
                network_img.setVisibility(View.GONE);
                noData_img.setVisibility(View.VISIBLE);
            }
        } else {
            network.setVisibility(View.GONE);
        }
    }

    /**
     * @param scolor      RecyclerView，无数据时隐藏
     * @param networkErr  是否网络错误
     */

    public void hideView(RecyclerView.Adapter adapter, RecyclerView scolor, boolean networkErr) {
        if (adapter == null)
            return;
        ll_list.setVisibility(View.VISIBLE);
        ll_list2.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            network.setVisibility(View.VISIBLE);
            // Unlike the other overloads, this one also hides the RecyclerView itself when it is
            // empty and shows it again once there are items.
            scolor.setVisibility(View.GONE);
            if (networkErr) {
                network_img.setVisibility(View.VISIBLE);
                noData_img.setVisibility(View.GONE);
            } else {
                network_img.setVisibility(View.GONE);
                noData_img.setVisibility(View.VISIBLE);
            }
        } else {
            scolor.setVisibility(View.VISIBLE);
            network.setVisibility(View.GONE);
        }
    }

    /**
     * 网络错误监听事件
     */
    public interface OnNetWorkListener {
        /**
         * Called after network_img is tapped, so the host can reload.
         */
        void onNetWorkListener();
    }
}
