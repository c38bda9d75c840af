/*
 * Shows the paged bid records of one auction, with pull-to-refresh and load-more. currPage is
 * shared state: refresh resets it to 1, load-more increments it, and loadNetData sends it together
 * with a page size of 10 and the auctionId from the intent. The single httpCall callback replaces
 * the list on page 1 and appends on later pages, then passes currPage to LoadView.hideView and
 * stores what it returns. LoadView calls back onNetWorkListener to retry the current page.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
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
import net.nordetec.wzj.bean.BidInfo;
import net.nordetec.wzj.bean.BidInfoList;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AuctionRecordParams;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.AuctionRecordAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

/**
 * 竞拍记录页面
 */
public class AuctionRecordListActivity extends BaseTitleFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    private AuctionRecordAdapter adapter;
    private LoadView loadView;
    private String auctionId;
    /**
     * Pages are 1-based; page 1 is the one that replaces the list instead of appending to it.
     */
    private int currPage = 1;
    private int pageSize = 10;

    private List<BidInfo> list = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("竞拍记录");
        // This activity serves as both the refresh and the load-more listener.
        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AuctionRecordAdapter(mContext, R.layout.item_auction_record_layout, list);
        recycleView.setAdapter(adapter);

        // LoadView receives the refresh layout, the adapter and the empty-state image and text set
        // here.
        loadView = new LoadView(mContext, ll_top, this)
                .setRefreshLayout(refreshLayout)
                .setAdapter(adapter)
                .setNoDataImg(R.drawable.order_no_data)
                .setText1("暂无记录～");
        // Read before the first load; a missing extra is sent as the text "null", because "" +
        // null gives "null".
        auctionId = getIntent().getStringExtra("auctionId");
        loadNetData();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after the first page loads, a load-more request sends currPage=2.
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
        loadNetData();
    }

    private void loadNetData() {
        Map<String, String> map = new HashMap<>();
        map.put("currPage", "" + currPage);
        map.put("pageSize", "" + pageSize);
        map.put("auctionId", "" + auctionId);
        // progressTitle is cleared in the first successful reply, so later requests pass null.
        AuctionRecordParams params = new AuctionRecordParams(mContext, map, progressTitle, httpCall);
        params.post();
    }

    /**
     * A single callback serves every request, so a reply reads the current currPage, not the page
     * it was sent for.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<BidInfoList>> httpCall = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<BidInfoList>>() {
        @Override
        public void onSuccess(BaseHttpBean<BidInfoList> info) {
            super.onSuccess(info);
            progressTitle = null;
            if (AbDataUtils.isSuccess(info)) {
                List<BidInfo> mList = info.getResult().data;
                // An empty page leaves the list untouched, even on page 1, so a refresh that
                // returns nothing keeps the old rows.
                if (!StringUtils.isEmptyList(mList)) {
                    if (currPage == 1) {
                        list.clear();
                    }
                    list.addAll(mList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(mContext, info.getResultDesc());
            }

            // The value hideView returns becomes the page the next load-more increments from.
            currPage = loadView.hideView(currPage, false);
        }

        @Override
        public void onFail() {
            super.onFail();
            // Same hand-off as on success, with the failure flag set to true.
            currPage = loadView.hideView(currPage, true);
        }
    };

    public static void startActivity(Context context, String auctionId) {
        Intent intent = new Intent(context, AuctionRecordListActivity.class);
        intent.putExtra("auctionId", auctionId);
        context.startActivity(intent);
    }

}
