/*
 * Shows the current user's collected posts as a paged list with pull-to-refresh and load-more.
 * loadNetData asks for page currPage of pageSize items. Page 1 replaces the list and later pages
 * append to it. LoadView then receives the page number and hands back the value currPage keeps. A
 * refresh, the network retry from LoadView and a crefresh_colletion_fragment push message each
 * restart at page 1, while load-more advances one page.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectPublishMyCollectDataParams;
import net.nordetec.wzj.bean.net.Params.SelectPublishMyCollectParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏点赞
 */
public class MyCollectionLoveActivity extends BaseLoadingFragmentActivity implements OnLoadMoreListener, OnRefreshListener, LoadView.OnNetWorkListener {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    private LoadView loadView;
    private MainFirstAdapter adapter;
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this);

    /**
     * Backing list shared with MainFirstAdapter. It is changed in place, so the adapter keeps
     * seeing the same instance.
     */
    private List<PublishModel> list = new ArrayList<>();
    /**
     * 1-based page counter. A refresh resets it to 1, each load-more adds 1, and hideView's return
     * value replaces it after every response.
     */
    private int currPage = 1;
    private int pageSize = 10;

    @Override
    protected void initData() {
        super.initData();
        setTitle("我的收藏");
        // Registers this activity as both the refresh listener and the load-more listener of
        // refreshLayout.
        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);

        adapter = new MainFirstAdapter(list, this);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        loadNetData();
        loadView = new LoadView(mContext, ll_top, this).setAdapter(adapter).setRefreshLayout(refreshLayout).setNoDataImg(R.drawable.collection_no_data).setText1("您还没有收藏宝贝喔～");
    }

    private void loadNetData() {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", Constant.getUserInfo().getLoginId());
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        new SelectPublishMyCollectParams(mContext, map, progressTitle, new HttpUtil
                .HttpUserCallbackWrapper<BaseHttpBean<SelectPublishMyCollectDataParams>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectPublishMyCollectDataParams> result) {
                super.onSuccess(result);
                // Cleared after the first successful response, so later requests pass a null
                // progress text.
                progressTitle = null;
                if (AbDataUtils.isSuccess(result)) {
                    // Example: after pages 1 and 2 have shown 20 items, a refresh resets currPage
                    // to 1, and this clear leaves only the new first page of up to 10 items.
                    if (currPage == 1) {
                        list.clear();
                    }
                    List<PublishModel> ls = result.getResult().getData();
                    // A null data list leaves the current items untouched.
                    if (ls != null) {
                        list.addAll(ls);
                    }
                }
                // Runs whether or not the server reported success. The false flag separates this
                // path from the network-failure path below, which passes true.
                currPage = loadView.hideView(currPage, false);
            }

            @Override
            public void onFail() {
                super.onFail();
                currPage = loadView.hideView(currPage, true);
            }
        }).post();
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        // Other message types get only the base handling.
        if (messageModel.getType() == MessageModel.crefresh_colletion_fragment) {
            currPage=1;
            loadNetData();
        }
    }

    @Override
    public void onNetWorkListener() {
        currPage=1;
        loadNetData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage=1;
        loadNetData();
    }
}
