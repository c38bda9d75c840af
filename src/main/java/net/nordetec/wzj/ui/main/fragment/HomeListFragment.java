/*
 * Fills a refreshable list by chaining two requests. The first fetches up to three auction items
 * into jinpaiList. Whether it succeeds or fails, its callback then requests the publish list for
 * currPage and pageSize. That second callback builds the adapter's list, with the auction items
 * first on page 1, lets LoadView settle the page number and empty state, and closes the loading
 * dialog. Refresh, load-more, network retry and the first show of the fragment all start this
 * chain through loadNetData.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectAuctionListParams;
import net.nordetec.wzj.bean.net.Params.SelectPublishListParams;
import net.nordetec.wzj.bean.net.SelectAuctionListParamsBean;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbSetPublishInfo;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.widget.LoadingFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HomeListFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private MainFirstAdapter adapter;
    private LoadingFragment loadingFragment;
    /**
     * Auction models from the first request. They reach the shown list only when the second
     * request returns for page 1.
     */
    private List<PublishModel> jinpaiList = new ArrayList<>();
    /**
     * The same list instance handed to the adapter. It is changed in place so the adapter sees
     * every update.
     */
    private List<PublishModel> list = new ArrayList<>();
    /**
     * Page number for the publish request. Refresh and retry reset it to 1, load-more raises it,
     * and hideView's return value is written back after each response.
     */
    private int currPage = 1;
    private int pageSize = 10;
    private int type;
    private LoadView loadView;
    private int windowHeight;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.img_auction)
    ImageView img_auction;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    protected void initViews(View view) {
        // The type comes from the string argument "type". A non-numeric value makes parseInt
        // throw.
        type = Integer.parseInt(getArguments().getString("type"));
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setFocusable(false);
        adapter = new MainFirstAdapter(list, getActivity());
        adapter.setMyPublish(1);
        recycleView.setAdapter(adapter);
        // LoadView receives the adapter, refreshLayout and ll_top, and this fragment as the retry
        // listener. Its hideView later decides the page number and the empty view, using
        // no_search_img for the no-data image.
        loadView = new LoadView(mParent, ll_top, this).setAdapter(adapter).setRefreshLayout(refreshLayout).setNoDataImg(R.drawable.no_search_img).showText1(false);
        setOnScrollListener();
    }

    private void loadNetData() {
        Map<String, String> map = new HashMap<>();
        // The auction request always asks for page 1 with size 3, whatever currPage is. Type 0 is
        // sent as an empty string, while type 2, for example, is sent as "2".
        map.put("currPage", "1");
        map.put("pageSize", "3");
        map.put("type", type == 0 ? "" : (type + ""));
        // The dialog opened here is closed only in httpList's callbacks, so every path through
        // jinPaiHttp must go on to getRecommendList.
        loadingFragment = LoadingFragment.showLoading(mParent, progressTitle);
        new SelectAuctionListParams(map, jinPaiHttp).post();

    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>> jinPaiHttp = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectAuctionListParamsBean> response) {
            super.onSuccess(response);
            // Old auction items are dropped only when page 1 is being loaded.
            if (currPage == 1) {
                jinpaiList.clear();
            }
            if (AbDataUtils.isSuccess(response)) {
                List<AuctionDetailParamsBean> lists = response.getResult().getData();
                if (!StringUtils.isEmptyList(lists)) {
                    for (int i = 0; i < lists.size(); i++) {
                        PublishModel model = new PublishModel();
                        AbSetPublishInfo.setPublishInfo(lists.get(i), model);
                        // Inserting at index size() appends, so the server order is kept.
                        jinpaiList.add(jinpaiList.size(), model);
                    }
                }
            } else {
                ToastUtils.showToast(mParent, response.getResultDesc());
            }
            //获取列表
            getRecommendList();
        }

        @Override
        public void onFail() {
            super.onFail();
            //获取列表
            getRecommendList();
        }
    };

    private void getRecommendList() {
        Map<String, String> map = new HashMap<>();
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        // Unlike the auction request, type is sent as is, so 0 goes as "0".
        map.put("type", type + "");
        new SelectPublishListParams(map, httpList).post();
    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> response) {
            super.onSuccess(response);
            // Page 1 rebuilds the list with auction items first, then publish items. For example,
            // 3 auction items and 10 publish items give 13 rows. Later pages only append publish
            // items.
            if (currPage == 1) {
                list.clear();//清除数据
                list.addAll(jinpaiList);
            }
            // The title is cleared after the first result, so later dialogs open with a null
            // title.
            progressTitle = null;
            if (AbDataUtils.isSuccess(response)) {
                List<PublishModel> lists = response.getResult().getData();
                if (!StringUtils.isEmptyList(lists)) {
                    list.addAll(lists);
                }
            }
            // The false flag marks success. The page number hideView returns becomes currPage for
            // the next load-more.
            currPage = loadView.hideView(currPage, false);
            LoadingFragment.dismiss(loadingFragment);
        }

        @Override
        public void onFail() {
            super.onFail();
            // The true flag marks failure. currPage again takes the value hideView returns.
            currPage = loadView.hideView(currPage, true);
            LoadingFragment.dismiss(loadingFragment);
        }
    };

    @Event(value = {R.id.img_auction})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.img_auction:

                break;

            default:
                break;

        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void setOnScrollListener() {
        // Twice the window height, kept in windowHeight.
        windowHeight = AppUtils.getWindowHeight() * 2;
    }

    @Override
    public void onMenuAction(int rightIndex) {
        super.onMenuAction(rightIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh starts again from page 1, so both callbacks clear their lists.
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request, so getRecommendList asks for the next page.
        currPage++;
        loadNetData();
    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onFragmentShow(boolean isHidden) {
        super.onFragmentShow(isHidden);
        // The first load runs only when the flag passed in is true, isFirstHttp is set and mParent
        // exists. Clearing isFirstHttp stops it from running again.
        if (isHidden) {
            if (isFirstHttp && mParent != null) {
                isFirstHttp = false;
                progressTitle = null;
                loadNetData();
            }
        }
    }

    @Override
    public void PushMessage(MessageModel model) {
        super.PushMessage(model);
    }


    @Override
    protected void releaseBaseLoadingFragment() {
    }
}
