/*
 * Shows the user's auction orders as a paged list with pull-to-refresh and load-more. currPage is
 * the shared state. Refresh, the LoadView retry callback and a cancel-order push message reset it
 * to 1, load-more increments it, and loadNetData requests that page with 10 items. Page 1 replaces
 * the list and later pages append. Every response or failure passes currPage through
 * LoadView.hideView, and its return value becomes the new currPage. The first request is made only
 * on the fragment's first show.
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
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectAuctionListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.mine.adapter.AuctionOrderAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbSetPublishInfo;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

/**
 * @描述 我的竞拍订单
 */
public class AuctionOrderFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * The same list instance is handed to the adapter and changed in place, so the adapter always
     * reads the current rows.
     */
    private List<PublishModel> list = new ArrayList<>();
    private AuctionOrderAdapter adapter;
    private LoadView loadView;
    private int currPage = 1;
    private int pageSize = 10;
    /**
     * Parsed from the "type" argument in initViews.
     */
    private int status = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }


    @Override
    protected void initViews(View view) {
        // The "type" argument must hold a numeric string; otherwise parseInt throws during view
        // setup.
        status = Integer.parseInt(getArguments().getString("type"));
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addItemDecoration(new SpaceItemDecoration(30, 30, 0, 0));
        adapter = new AuctionOrderAdapter(list, getActivity());
        recycleView.setAdapter(adapter);
        // LoadView gets the root layout, refresh layout, adapter and empty-state image and text,
        // and calls back into this fragment for network retry.
        loadView = new LoadView(mParent, ll_top, this)
                .setRefreshLayout(refreshLayout)
                .setAdapter(adapter)
                .setNoDataImg(R.drawable.order_no_data)
                .setText1("暂无竞拍订单～");

    }

    private void loadNetData() {
        Map params = new HashMap();
        // Values are sent as strings, so page 2 goes out as "2".
        params.put("currPage", "" + currPage);
        params.put("pageSize", "" + pageSize);
        new HttpStringParams(Api.URL_QUERY_AUCTION_ORDER, mParent, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean result) {
                super.onSuccess(result);
                Logger.e("我的竞拍订单", result.toString());
                // Clearing progressTitle after the first success means later requests pass null as
                // the progress text instead of the initial title.
                progressTitle = null;
                if (AbDataUtils.isSuccess(result)) {
                    // Page 1 replaces existing rows so a refresh does not duplicate them; any
                    // later page is appended.
                    if (currPage == 1) {
                        list.clear();
                    }
                    SelectAuctionListParamsBean selectAuctionList = AbJsonUtils.parseObject(result, SelectAuctionListParamsBean.class);
                    List<AuctionDetailParamsBean> data = selectAuctionList.getData();
                    if (data != null) {
                        PublishModel model;
                        for (int i = 0; i < data.size(); i++) {
                            model = new PublishModel();
                            // Each AuctionDetailParamsBean is copied into a fresh PublishModel
                            // through AbSetPublishInfo and added at the end, keeping the server's
                            // order.
                            AbSetPublishInfo.setPublishInfo(data.get(i), model);
                            list.add(list.size(), model);
                        }
                    }
                } else {
                    ToastUtils.showToast(mParent, result.getResultDesc());
                }

                // Runs after both success and server error. The flag is false here and true only
                // in onFail. The returned value is stored as currPage, so LoadView decides the
                // page used by the next load-more.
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
        // number to hideView in onFail.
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
        // isFirstHttp is cleared before loading so another first-show callback does not start a
        // second initial request.
        if (isFirst && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            loadNetData();
        }
    }

    @Override
    public void PushMessage(MessageModel message) {
        super.PushMessage(message);
        // Only a cancel_order_mine_fragment message reloads, and only while getUserVisibleHint
        // reports the fragment visible; the reload restarts from page 1.
        if (message.getType() == MessageModel.cancel_order_mine_fragment && getUserVisibleHint()) {
            currPage = 1;
            loadNetData();
        }
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }
}
