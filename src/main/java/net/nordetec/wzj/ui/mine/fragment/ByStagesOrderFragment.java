/*
 * Lists installment orders, either bought (type "0") or sold (type "1"). The "type" argument
 * chooses the endpoint and adapter once, in initViews. currPage is shared state: refresh, retry
 * and a cancel-order push message reset it to 1, load-more increments it, and loadNetData fetches
 * that page of 10 from the chosen url. Page 1 replaces the list and later pages append. Every
 * response passes currPage through LoadView.hideView, whose return becomes the next page. The
 * first request waits for the fragment's first show.
 */
package net.nordetec.wzj.ui.mine.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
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
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.mine.adapter.ByStagesBuyOrderAdapter;
import net.nordetec.wzj.ui.mine.adapter.ByStagesSellOrderAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

/**
 * @描述 分期订单
 */
public class ByStagesOrderFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private List<PublishModel> list = new ArrayList<>();
    /**
     * Typed loosely because it holds either the buy or the sell adapter, both built over the same
     * list.
     */
    private RecyclerView.Adapter adapter;
    private LoadView loadView;
    private int currPage = 1;
    private int pageSize = 10;
    private int status = -1;
    /**
     * Set once in initViews from status and reused by every request.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }


    @Override
    protected void initViews(View view) {
        // The "type" argument must be a numeric string; otherwise parseInt throws during view
        // setup.
        status = Integer.parseInt(getArguments().getString("type"));
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addItemDecoration(new SpaceItemDecoration(30, 30, 0, 0));
        // Only 0 and 1 are handled; any other value leaves url and adapter null when they are
        // passed on to setAdapter, LoadView and the request.
        if (status == 0) {
            url = Api.URL_QUERY_MYBUY_INSTALLMENT;
            adapter = new ByStagesBuyOrderAdapter(list, getActivity());
        } else if (status == 1) {
            url = Api.URL_QUERY_MYSELL_INSTALLMENT;
            adapter = new ByStagesSellOrderAdapter(list, getActivity());
        }
        recycleView.setAdapter(adapter);
        // LoadView gets the root layout, refresh layout, chosen adapter and empty-state image and
        // text, and calls back here for network retry.
        loadView = new LoadView(mParent, ll_top, this)
                .setRefreshLayout(refreshLayout)
                .setAdapter(adapter)
                .setNoDataImg(R.drawable.order_no_data)
                .setText1("暂无相关订单～");

    }

    private void loadNetData() {
        Map params = new HashMap();
        params.put("currPage", "" + currPage);
        params.put("pageSize", "" + pageSize);
        new HttpStringParams(url, mParent, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean result) {
                super.onSuccess(result);
                Logger.e("我的订单", result.toString());
                // After the first success, later requests pass null as the progress text instead
                // of the initial title.
                progressTitle = null;
                if (AbDataUtils.isSuccess(result)) {
                    // Page 1 replaces existing rows so a refresh does not duplicate them; later
                    // pages append.
                    if (currPage == 1) {
                        list.clear();
                    }
                    SelectPublishListParamsBean selectAuctionList = AbJsonUtils.parseObject(result, SelectPublishListParamsBean.class);
                    List<PublishModel> data = selectAuctionList.getData();
                    if (data != null) {
                        // Server items already parse as PublishModel, so they are appended as a
                        // block without the per-item copy the auction list does.
                        list.addAll(data);
                    }
                } else {
                    ToastUtils.showToast(mParent, result.getResultDesc());
                }
                // Runs after both success and server error, with the flag false; onFail passes
                // true. The returned value becomes currPage for the next load-more.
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
    public void onMenuAction(int action) {
        super.onMenuAction(action);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so a failing load-more hands the advanced
        // number to hideView.
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onFragmentShow(boolean isFirst) {
        super.onFragmentShow(isFirst);
        // isFirstHttp is cleared before loading so only one initial request is made.
        if (isFirst && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            loadNetData();
        }
    }

    @Override
    public void PushMessage(MessageModel message) {
        super.PushMessage(message);
        // Unlike the auction list, there is no visibility check, so every instance reloads page 1
        // on a cancel_order_mine_fragment message.
        if (message.getType() == MessageModel.cancel_order_mine_fragment) {
            currPage = 1;
            loadNetData();
        }
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }
}
