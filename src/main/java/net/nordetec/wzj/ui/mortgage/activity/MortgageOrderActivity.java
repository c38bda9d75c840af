/*
 * Lists the user's mortgage orders page by page, with pull-to-refresh and load-more. The activity
 * is the refresh, load-more and network-retry listener, and each of these routes into loadNetData.
 * loadNetData posts currPage and pageSize to Api.URL_MY_MORTGAGE_ORDER. On success the orders are
 * appended to the list the adapter was built with, after clearing it when currPage is 1. After
 * every response LoadView.hideView returns the page number to keep. A pushed order-cancel message
 * also reloads from page 1.
 */
package net.nordetec.wzj.ui.mortgage.activity;

import android.content.Context;
import android.content.Intent;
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
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.bean.SelectMortgageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.mortgage.adapter.MortgageOrderAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

public class MortgageOrderActivity extends BaseTitleFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    /**
     * Pages are counted from 1, ten orders per request.
     */
    private int currPage = 1, pageSize = 10;

    private MortgageOrderAdapter adapter;
    /**
     * The same instance is handed to the adapter, so the clear and addAll calls in loadNetData
     * change what the adapter shows.
     */
    private List<MortgageModel> list = new ArrayList<>();
    private LoadView loadView;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("抵押订单");
        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setFocusable(false);
        recycleView.setNestedScrollingEnabled(false);
        adapter = new MortgageOrderAdapter(list, this);
        recycleView.setAdapter(adapter);
        loadView = new LoadView(mContext, ll_top, this)
                .setRefreshLayout(refreshLayout)
                .setAdapter(adapter)
                .setNoDataImg(R.drawable.order_no_data)
                .setText1("暂无相关订单～");
        // Runs the first request once the adapter and LoadView are in place, since both are used
        // in the callbacks.
        loadNetData();
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before requesting: after the first page, loading more sends currPage
        // "2" with pageSize "10", and the success branch appends without clearing.
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the next success clear the list, so refreshed data replaces
        // the old rows instead of adding to them.
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onNetWorkListener() {
        loadNetData();
    }

    private void loadNetData() {
        // Stored as strings in the shared params map; each call overwrites the previous values, so
        // only the current page is sent.
        params.put("currPage", "" + currPage);
        params.put("pageSize", "" + pageSize);
        new HttpStringParams(Api.URL_MY_MORTGAGE_ORDER, mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                Logger.e("抵押订单", baseHttpBean.toString());
                // Cleared after the first successful response, so later requests, such as refresh
                // or load more, pass a null progress title.
                progressTitle = null;
                if (AbDataUtils.isSuccess(baseHttpBean)) {
                    // Only the first page clears; later pages keep earlier rows and add the new
                    // ones after them.
                    if (currPage == 1) {
                        list.clear();
                    }
                    SelectMortgageModel selectMortgageModel = AbJsonUtils.parseObject(baseHttpBean, SelectMortgageModel.class);
                    List<MortgageModel> list1 = selectMortgageModel.data;
                    // A response with no data array adds nothing but still goes through hideView.
                    if (list1 != null) {
                        list.addAll(list1);
                    }
                } else {
                    ToastUtils.showToast(mContext, baseHttpBean.getResultDesc());
                }
                // The value hideView returns replaces currPage, so LoadView decides the page to
                // keep after each success, with false for the failure flag.
                currPage = loadView.hideView(currPage, false);
            }

            @Override
            public void onFail() {
                super.onFail();
                // On network failure hideView gets true and again sets currPage from its result.
                currPage = loadView.hideView(currPage, true);
            }
        }).post();
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        // Only the cancel-order message type triggers a reload; it restarts from page 1 so the
        // list is rebuilt.
        if (messageModel.getType() == MessageModel.cancel_order_mine_fragment) {
            currPage = 1;
            loadNetData();
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MortgageOrderActivity.class);
        context.startActivity(intent);
    }
}
