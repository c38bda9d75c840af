/*
 * Shows a paged list of auctions in a RecyclerView with pull-to-refresh and load-more. Each load
 * posts currPage and pageSize through SelectAuctionListParams. The callback converts every
 * AuctionDetailParamsBean into a PublishModel and appends it to the list the adapter shares. A
 * static CountdownTime listener reloads page 1 when a countdown ends, and release unregisters it.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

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
import net.nordetec.wzj.bean.net.Params.SelectAuctionListParams;
import net.nordetec.wzj.bean.net.SelectAuctionListParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.countdown.CountdownTime;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbSetPublishInfo;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

/**
 * 竞拍列表
 */
public class AuctionListActivity extends BaseTitleFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    private MainFirstAdapter adapter;
    private LoadView loadView;

    /**
     * Page sent with each request. It starts at 1, is reset to 1 on refresh or countdown end, and
     * is incremented before load-more. After every response it is replaced by whatever
     * loadView.hideView returns.
     */
    private int currPage = 1;
    private int pageSize = 10;

    /**
     * The adapter is built on this same list, so the list must be changed in place and never
     * reassigned.
     */
    private List<PublishModel> list = new ArrayList<>();
    /**
     * Kept in a field so release can unregister exactly the listener this activity installed.
     */
    private CountdownTime.OnTimeCountdownOverListener countdownOverListener;

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("竞拍");
        setupFillStatusBar(view_status_bar);
        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setFocusable(false);
        recycleView.setNestedScrollingEnabled(false);
        adapter = new MainFirstAdapter(list, this);
        adapter.setMyPublish(100);
        recycleView.setAdapter(adapter);
        // The LoadView ties together ll_top, the refresh layout and the adapter. Passing this
        // routes its retry to onNetWorkListener.
        loadView = new LoadView(mContext, ll_top, this).setRefreshLayout(refreshLayout).
                setAdapter(adapter).setNoDataImg(R.drawable.no_msg).setText1("暂无竞拍～");
        // The first load runs before the countdown listener is installed.
        loadNetData();
        // Assigning this static listener replaces any listener set before. When a countdown ends,
        // the list is reloaded from page 1.
        CountdownTime.onTimeCountdownOverListener = countdownOverListener = new CountdownTime.OnTimeCountdownOverListener() {
            @Override
            public void onTimeCountdownOver() {
                currPage = 1;
                loadNetData();
            }
        };
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AuctionListActivity.class));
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
        // Retry keeps currPage as it is, so it re-requests the current page rather than page 1.
        loadNetData();
    }

    private void loadNetData() {
        Map<String, String> map = new HashMap<>();
        map.put("currPage", "" + currPage);
        map.put("pageSize", "" + pageSize);
        // progressTitle is cleared after the first successful reply, so later requests pass null
        // here.
        new SelectAuctionListParams(mContext, map, progressTitle, jinPaiCallbackWrapper).post();
    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>> jinPaiCallbackWrapper =
            new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>>() {
                @Override
                public void onSuccess(BaseHttpBean<SelectAuctionListParamsBean> baseEntity) {
                    super.onSuccess(baseEntity);
                    progressTitle = null;
                    if (AbDataUtils.isSuccess(baseEntity)) {
                        {
                            // Page 1 clears the list so a refresh replaces the rows, while later
                            // pages append. For example, a refresh gives 10 rows and one load-more
                            // brings the total to 20.
                            if (currPage == 1) {
                                list.clear();
                            }
                            // Assumes getResult() is non-null whenever isSuccess passes.
                            List<AuctionDetailParamsBean> result = baseEntity.getResult().getData();
                            if (!StringUtils.isEmptyList(result)) {
                                for (int i = 0; i < result.size(); i++) {
                                    PublishModel model = new PublishModel();
                                    AbSetPublishInfo.setPublishInfo(result.get(i), model);
                                    // Inserting at list.size() appends, keeping the server's order
                                    // across pages.
                                    list.add(list.size(), model);
                                }
                            }
                        }
                    } else {
                        // On a failed status the list is left untouched, including page 1, and
                        // only the server's description is shown.
                        ToastUtils.showToast(mContext, baseEntity.getResultDesc());
                    }
                    // Runs for both success and failed status, so the refresh and load-more state
                    // is always closed; the returned page replaces currPage.
                    currPage = loadView.hideView(currPage, false);
                }

                @Override
                public void onFail() {
                    super.onFail();
                    // Network failure passes true, letting LoadView handle the error state while
                    // reporting the page to keep.
                    currPage = loadView.hideView(currPage, true);
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_list;
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {
        // Removes only this activity's listener, which was stored in countdownOverListener.
        CountdownTime.releaseOnTimeCountdownOverListener(countdownOverListener);
    }
}
