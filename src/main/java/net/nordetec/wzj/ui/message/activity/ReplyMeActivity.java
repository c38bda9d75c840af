/*
 * Shows a paged list of replies the signed-in user has received, fetched from the server by
 * loginId. initData wires the list, spacing decoration, adapter and LoadView to one backing list
 * and loads page one. Load-more increments currPage, pull-to-refresh resets it to 1, and the retry
 * callback calls the no-argument onRefresh. A response on page one replaces the rows and later
 * pages append. After every response, LoadView.hideView returns the page counter to keep.
 */
package net.nordetec.wzj.ui.message.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.JPushModel;
import net.nordetec.wzj.bean.ReplayMeModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.ReplayMeListParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.message.adapter.ReplyMeAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

/**
 * 回复我的
 */

public class ReplyMeActivity extends BaseLoadingFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    /**
     * Backing rows shared with ReplyMeAdapter and, through it, with LoadView; only loadNetData
     * changes them.
     */
    private List list = new ArrayList();
    private ReplyMeAdapter adapter;
    private int currPage = 1;
    private int pageSize = 10;
    private JPushModel info;
    private LoadView loadView;

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }


    @Override
    protected void initData() {
        setTitle("回复我的");

        AbToolRefreshView.setRefreshLayout(this, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new SpaceItemDecoration(0, 20, 0, 0));
        adapter = new ReplyMeAdapter(this, R.layout.item_reply_me, list);
        recycleView.setAdapter(adapter);
        loadView = new LoadView(mContext, ll_top, this)
                .setAdapter(adapter)
                .setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.no_replay)
                .setText1("还没有人回复你！")
                .showText2(true);
        loadNetData();
    }

    private void loadNetData() {

        // params is the base-class map, so each request overwrites the previous loginId and page
        // values. This request sends the page under the key currentPage.
        params.put("loginId", Constant.getUserInfo().getLoginId());
        params.put("currentPage", currPage + "");
        params.put("pageSize", pageSize + "");
        new ReplayMeListParams(mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ReplayMeModel>>() {

            @Override
            public void onSuccess(BaseHttpBean<ReplayMeModel> bean) {
                super.onSuccess(bean);
                Logger.e("回复我的", bean.toString());
                // Clearing progressTitle means only the first request passes the original progress
                // title; later ones pass null.
                progressTitle = null;
                if (AbDataUtils.isSuccess(bean)) {
                    // Page one clears the old rows first: a refresh replaces the list, while
                    // load-more pages (2, 3 and so on) append to it.
                    if (currPage == 1) list.clear();
                    ReplayMeModel replayMeModel = bean.getResult();
                    // A null data field adds nothing, leaving the list either just cleared or
                    // unchanged.
                    if (replayMeModel.data != null) {
                        list.addAll(replayMeModel.data);
                    }
                } else {
                    // A non-success response keeps the existing rows and shows the server's
                    // description as a toast.
                    ToastUtils.showToast(mContext,bean.getResultDesc());
                }
                // Runs after both success and non-success responses. The return value of hideView
                // becomes currPage, and true is passed only from onFail.
                currPage = loadView.hideView(currPage, false);
            }

            @Override
            public void onFail() {
                super.onFail();
                currPage = loadView.hideView(currPage, true);
            }
        }).post();
    }

    public static void startActivity(Context context) {
        IntentUtils.startActivity(context, ReplyMeActivity.class);
    }

    @Override
    public void onNetWorkListener() {
        // Calls the no-argument onRefresh, not the onRefresh(RefreshLayout) below, so currPage is
        // not reset by this method itself.
        onRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currPage = 1;
        loadNetData();
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}
