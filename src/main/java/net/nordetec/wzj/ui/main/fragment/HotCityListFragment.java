/*
 * Shows a list that combines a hot-city block with a paged list of publish entries, both stored as
 * MainHomeInfo rows in homeInfoList and drawn by one MainHomeAdapter. On first show,
 * pull-to-refresh or a network retry, getHotCityList posts the hot-city request and, on success or
 * failure, goes on to loadNetData, so the city row is updated before a list page is fetched.
 * loadNetData builds its query from the title filter view plus currPage, pageSize and sortType.
 * The shared httpList callback merges the page into the list row and then calls complete, which
 * stops the refresh animations and decides whether more pages remain. A filter change in the title
 * view restarts at page one without fetching the cities again.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MainHomeInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HotCityListParams;
import net.nordetec.wzj.bean.net.Params.HotCityPhoneListParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.cityActivity.CityBean;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.main.adapter.MainHomeAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.view.OtherTypeTitleView;
import net.nordetec.wzj.widget.LoadingFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HotCityListFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * 1-based page index sent as currPage; refresh, retry and filter changes reset it to 1, and
     * each load-more adds one.
     */
    private int currPage = 1;
    /**
     * Rows requested per page; complete also multiplies it by currPage to judge whether the server
     * has run out of entries.
     */
    private int pageSize = 10;
    @ViewInject(R.id.title_choose_ll)
    LinearLayout title_choose_ll;
    private OtherTypeTitleView titleView;
    /**
     * Passed to OtherTypeTitleView when initData builds it.
     */
    private int type = 101;
    /**
     * Rows handed to MainHomeAdapter; addCityItem and addNumberItem keep at most one ITEM_TYPE4
     * row and one ITEM_TYPE5 row in it, and notify the adapter after each edit.
     */
    private List<MainHomeInfo> homeInfoList = new ArrayList<>();
    private MainHomeAdapter adapter;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    private LoadView loadView;
    /**
     * Loading dialog opened by getHotCityList and dismissed in complete, after the list request
     * rather than the city request.
     */
    private LoadingFragment loadingFragment;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;
    /**
     * Sent unchanged as the sortType query value; nothing in this class changes it.
     */
    private int sortType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_list;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {
        super.initData();
        // The title view calls back when its filter changes; the fragment resets to page one and
        // reloads only the list, leaving the hot-city row as it is.
        titleView = new OtherTypeTitleView(title_choose_ll, mParent, type, new OtherTypeTitleView.NumberTitleViewCallBack() {
            @Override
            public void doSomeThing() {
                currPage = 1;
                loadNetData();
            }
        });
        //设置刷新
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setFocusable(false);
        recycleView.setLayoutManager(new LinearLayoutManager(mParent));
        adapter = new MainHomeAdapter(mParent, homeInfoList);
        recycleView
                .setAdapter(adapter);
        // LoadView is bound to the same adapter and refresh layout, and this fragment is its
        // OnNetWorkListener, so a retry lands in onNetWorkListener.
        loadView = new LoadView(mParent, ll_top, this).setAdapter(adapter).setRefreshLayout(refreshLayout).setNoDataImg(R.drawable.no_search_img).showText1(false);
    }

    /**
     * 当该Fragment的显示状态变化时调用，首次显示时加载数据
     *
     * @param isShow 当前界面是否显示
     */
    @Override
    public void onFragmentShow(boolean isShow) {
        super.onFragmentShow(isShow);
        // isFirstHttp is cleared before the request so that later visibility changes do not
        // reload; mParent is required because every request and dialog is built on it.
        if (isShow && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            getHotCityList();
        }
    }

    /**
     * 先请求热门城市，无论成败随后加载列表
     */
    private void getHotCityList() {
        // The dialog reference is kept so that complete can close it once the list response
        // arrives.
        loadingFragment = LoadingFragment.showLoading(mParent, progressTitle);
        new HotCityListParams(mParent, null, null, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CityBean> resultBean) {
                super.onSuccess(resultBean);
                // Clearing progressTitle here means the list request that follows receives a null
                // progressTitle.
                progressTitle = null;
                if (AbDataUtils.isSuccess(resultBean)) {
                    CityBean data = resultBean.getResult();
                    if (data != null && data.hotData != null) {
                        addCityItem(data);
                    }
                }
                loadNetData();
            }

            @Override
            public void onFail() {
                super.onFail();
                loadNetData();
            }
        }).post();
    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
    }

    protected void loadNetData() {
        // titleView supplies the filter map, and the paging and sort keys are written into it on
        // each call, overwriting any earlier values for those keys.
        Map<String, String> stringMap = titleView.getNetDate();
        stringMap.put("currPage", currPage + "");
        stringMap.put("pageSize", pageSize + "");
        stringMap.put("sortType", sortType + "");
        Logger.e("map", stringMap.toString());
        // Results arrive in httpList, which handles first loads, refreshes, filter changes and
        // load-more alike.
        new HotCityPhoneListParams(mParent, progressTitle, stringMap, httpList).post();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request, so addNumberItem appends instead of clearing
        // because currPage is no longer 1.
        currPage += 1;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh goes through getHotCityList so the city row is fetched again as well as page one
        // of the list.
        currPage = 1;
        getHotCityList();
    }

    @Override
    public void onNetWorkListener() {
        // A retry from LoadView repeats the full two-step load from page one.
        currPage = 1;
        getHotCityList();
    }

    @Event(value = {R.id.iv_back_top})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                // Jumps straight to the first row without animating.
                recycleView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after every list response, success or failure, to end both refresh animations and close
     * the loading dialog.
     */
    private void complete(boolean isFail) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        progressTitle = null;
        LoadingFragment.dismiss(loadingFragment);
        // Example: on page 2 with pageSize 10, 15 entries give 15 < 20, so no-more-data is set; 20
        // entries leave load-more enabled. A null item adapter also takes the else branch and
        // leaves load-more enabled.
        MainFirstAdapter itemAdapter = adapter.getItemAdapter();
        // 条目数不足已请求的页数时视为没有更多数据
        if (itemAdapter != null && itemAdapter.getItemCount() < (currPage * pageSize)) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Handles every list-page response; a successful result's data list goes to addNumberItem, and
     * complete runs on both paths.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {

        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> resultBean) {
            super.onSuccess(resultBean);
            progressTitle = null;
            if (AbDataUtils.isSuccess(resultBean)) {
                List<PublishModel> data = resultBean.getResult().getData();
                addNumberItem(data);
            }
            complete(false);
        }

        @Override
        public void onFail() {
            super.onFail();
            complete(true);
        }
    };

    /**
     * Puts the hot cities into the single ITEM_TYPE4 row: an existing row has its cityData
     * replaced, otherwise a new row is inserted at index 0 so the city block sits above the list
     * row, and an empty list simply gets it added.
     */
    private void addCityItem(CityBean data) {
        if (homeInfoList.size() > 0) {
            for (int i = 0; i < homeInfoList.size(); i++) {
                MainHomeInfo mainHomeInfo = homeInfoList.get(i);
                if (mainHomeInfo.homeItemType == MainHomeAdapter.ITEM_TYPE4) {
                    if (mainHomeInfo.cityData.size() > 0)
                        mainHomeInfo.cityData.clear();
                    mainHomeInfo.cityData.addAll(data.hotData);
                    adapter.notifyDataSetChanged();
                    break;
                } else {
                    // Reached only when no earlier row was ITEM_TYPE4 and this last row is not one
                    // either, so the new city row is created once.
                    if (i == (homeInfoList.size() - 1)) {
                        MainHomeInfo mainHomeInfo1 = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE4);
                        mainHomeInfo1.cityData = new ArrayList<>();
                        homeInfoList.add(0, mainHomeInfo1);
                        mainHomeInfo1.cityData.addAll(data.hotData);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else {
            MainHomeInfo mainHomeInfo = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE4);
            mainHomeInfo.cityData = new ArrayList<>();
            homeInfoList.add(mainHomeInfo);
            mainHomeInfo.cityData.addAll(data.hotData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges one page into the ITEM_TYPE5 row: page 1 clears the row first and later pages append
     * to it. A page that StringUtils.isEmptyList reports as empty only clears an existing row on
     * page 1 and never creates one; a new row goes at the end, after any city row.
     */
    private void addNumberItem(List data) {
        boolean listEmpty = StringUtils.isEmptyList(data);
        if (listEmpty) {
            if (homeInfoList.size() > 0) {
                for (int i = 0; i < homeInfoList.size(); i++) {
                    MainHomeInfo mainHomeInfo = homeInfoList.get(i);
                    if (mainHomeInfo.homeItemType == MainHomeAdapter.ITEM_TYPE5) {
                        if (currPage == 1)
                            mainHomeInfo.data.clear();
                        break;
                    }
                }
            }
        } else {
            if (homeInfoList.size() > 0) {
                for (int i = 0; i < homeInfoList.size(); i++) {
                    MainHomeInfo mainHomeInfo = homeInfoList.get(i);
                    if (mainHomeInfo.homeItemType == MainHomeAdapter.ITEM_TYPE5) {
                        if (currPage == 1)
                            mainHomeInfo.data.clear();
                        mainHomeInfo.data.addAll(data);
                        break;
                    } else {
                        // Only the last index gets here without having found ITEM_TYPE5, so the
                        // new list row is appended once.
                        if (homeInfoList.size() - 1 == i) {
                            MainHomeInfo mainHomeInfo1 = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE5);
                            mainHomeInfo1.data = new ArrayList<>();
                            mainHomeInfo1.data.addAll(data);
                            homeInfoList.add(mainHomeInfo1);
                            break;
                        }
                    }

                }
            } else {
                MainHomeInfo mainHomeInfo = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE5);
                mainHomeInfo.data = new ArrayList<>();
                mainHomeInfo.data.addAll(data);
                homeInfoList.add(mainHomeInfo);
            }
        }
        // A single notify covers every branch, including the empty-page case where only a clear
        // may have happened.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }
}
