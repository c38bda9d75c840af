/*
 * Shows a paged list of auctions the current user has joined, posted to
 * Api.URL_QUERY_MY_PARTICIPATE_AUCTION. Each reply's AuctionDetailParamsBean items are turned into
 * PublishModel rows for MainFirstAdapter. Refresh, retry and a countdown-over event reload page 1,
 * load-more advances one page, and the first load happens when the fragment first becomes visible.
 * The countdown listener is stored in a static field on CountdownTime, and
 * releaseBaseLoadingFragment passes the same instance back to CountdownTime for release. The empty
 * view offers a button that opens AuctionListActivity.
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
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectAuctionListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.countdown.CountdownTime;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.numberList.AuctionListActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbSetPublishInfo;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

public class MyPartakeAuctionFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    private LoadView loadView;

    private MainFirstAdapter adapter;
    private List<PublishModel> list = new ArrayList<>();
    private int currPage = 1;
    private int pageSize = 10;
    /**
     * Kept in a field so the same instance registered on CountdownTime can be handed back when the
     * fragment is released.
     */
    private CountdownTime.OnTimeCountdownOverListener countdownOverListener;

    @Override
    protected void initViews(View view) {
        getArguments();

        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MainFirstAdapter(list, getActivity());
        // MainFirstAdapter is set up with 101 here, unlike the 1000 used for another user's sold
        // list.
        adapter.setMyPublish(101);
        recycleView.setAdapter(adapter);
        // showBtText(true) together with the listener below lets the empty view open
        // AuctionListActivity.
        loadView = new LoadView(mParent, ll_top, this).setRefreshLayout(refreshLayout).setAdapter(adapter).setText1("您还未报名参与竞拍～").showBtText(true);
        loadView.setStartActivityListener(new LoadView.OnStartActivityListener() {
            @Override
            public void onStartActivity() {
                AuctionListActivity.startActivity(mParent);
            }
        });

        // The static field holds one listener at a time, so registering here replaces any listener
        // set earlier; when a countdown ends, this fragment reloads from page 1.
        CountdownTime.onTimeCountdownOverListener = countdownOverListener = new CountdownTime.OnTimeCountdownOverListener() {
            @Override
            public void onTimeCountdownOver() {
                currPage = 1;
                loadNetData();
            }
        };
    }

    private void loadNetData() {
        // Unlike the fans and follow lists, a fresh map holds only the two paging keys, so nothing
        // from the inherited params map is sent.
        Map map = new HashMap();
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        new HttpStringParams(Api.URL_QUERY_MY_PARTICIPATE_AUCTION, mParent, map, progressTitle, httpCall).post();
    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCall = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean bean) {
            super.onSuccess(bean);
            Logger.e("我参与的订单", bean.toString());
            progressTitle = null;
            // The list is cleared on page 1 only after a success reply, so a failed page-1 reply
            // keeps the rows already shown.
            if (AbDataUtils.isSuccess(bean)) {
                if (currPage == 1)
                    list.clear();
                List<AuctionDetailParamsBean> transList = AbJsonUtils.parseObject(bean, SelectAuctionListParamsBean.class).getData();
                if (!StringUtils.isEmptyList(transList)) {
                    for (int i = 0; i < transList.size(); i++) {
                        PublishModel model = new PublishModel();
                        // Each auction bean is copied into a new PublishModel and appended at the
                        // end, keeping the reply order.
                        AbSetPublishInfo.setPublishInfo(transList.get(i), model);
                        list.add(list.size(), model);
                    }
                }
            } else {
                // Non-success replies show the server's resultDesc as a toast, and the code still
                // goes on to hideView.
                ToastUtils.showToast(mParent, bean.getResultDesc());
            }
            currPage = loadView.hideView(currPage, false);
            // showNoDataImg(false) runs after every reply, whether it succeeded or failed.
            loadView.showNoDataImg(false);
        }

        @Override
        public void onFail() {
            super.onFail();
            // Failure passes true, and its return value still replaces currPage for the next
            // load-more.
            currPage = loadView.hideView(currPage, true);
            loadView.showNoDataImg(false);
        }
    };

    @Override
    public void onFragmentShow(boolean isVisibleToUser) {
        super.onFragmentShow(isVisibleToUser);
        if (isVisibleToUser && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            loadNetData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }

    @Override
    protected void releaseBaseLoadingFragment() {
        // Hands back the exact instance registered in initViews, the reason the listener is kept
        // in a field.
        CountdownTime.releaseOnTimeCountdownOverListener(countdownOverListener);
    }
}
