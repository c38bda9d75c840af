/*
 * Sets up three kinds of pull-to-refresh widget: the support SwipeRefreshLayout, XRecyclerView and
 * the SmartRefreshLayout RefreshLayout. Each overload sets the listeners and appearance in one
 * call. The RefreshLayout overloads differ in which listeners they take, giving refresh, load-more
 * or both.
 */
package net.nordetec.wzj.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.nordetec.wzj.view.XRecycleView.XRecyclerView;

public class AbToolRefreshView {

    public static void setRefreshLayout(Context mContext, SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // Four colours are passed, and the spinner cycles through them while refreshing on a white
        // background.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    public static void setRefreshLayout(Context mContext, XRecyclerView refreshLayout, XRecyclerView.LoadingListener refreshListener) {
        // A vertical LinearLayoutManager is installed, replacing any manager set before; the
        // progress styles 22 and 7 are passed as given.
        refreshLayout.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setRefreshProgressStyle(22);
        refreshLayout.setLoadingMoreProgressStyle(7);
        refreshLayout.setLoadingListener(refreshListener);
    }

    public static void setRefreshLayout(Context mContext, RefreshLayout refreshLayout, OnRefreshListener refreshListener,
                                        OnLoadMoreListener loadMoreListener) {
        //设置 Header 为 MaterialHeader
        refreshLayout.setEnableScrollContentWhenLoaded(true);//内容跟随偏移
        // The refresh header is a MaterialHeader and the footer a ClassicsFooter with a finish
        // duration of 0, so the footer goes away with no finishing delay once loading ends.
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        ClassicsFooter footer = new ClassicsFooter(mContext);
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
    }

    public static void setRefreshLayout(Context mContext, RefreshLayout refreshLayout,  OnLoadMoreListener loadMoreListener) {
        refreshLayout.setEnableScrollContentWhenLoaded(true);//内容跟随偏移
        // Refresh is turned off so that only load-more responds; no header or footer is set here,
        // leaving whatever the layout already has.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
    }

    public static void setRefreshLayout(Context mContext, RefreshLayout refreshLayout,  OnRefreshListener refreshListener ) {
        //设置 Header 为 MaterialHeader
        refreshLayout.setEnableScrollContentWhenLoaded(true);//内容跟随偏移
        // Only the header and the refresh listener are set; load-more keeps whatever setting the
        // layout already has.
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setOnRefreshListener(refreshListener);
    }
}
