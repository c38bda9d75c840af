/*
 * Shows a paged list of stores, filtered by a province and city chosen in a bottom address popup,
 * inside an UnderTheLineActivity whose viewPager it can switch. loadNetData writes page, size,
 * cityId and provinceId into one reused map and posts it to the store-query endpoint. httpCall's
 * onSuccess fills the shared list, swaps between the list and the empty-text view, stops both
 * refresh indicators and sets the no-more-data flag from the item count. The first visible show,
 * pull-to-refresh, a pushed type 9 message and a region pick all restart at page 1, load-more
 * advances one page, and onFail steps that page back.
 */
package net.nordetec.wzj.ui.mine.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.Tb.TbCityInfo;
import net.nordetec.wzj.bean.Tb.TbProvince;
import net.nordetec.wzj.bean.UnderTheLineModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.mine.activity.UnderTheLineActivity;
import net.nordetec.wzj.ui.mine.adapter.UnderTheLineAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.dialog.ItemBottomAddressPopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class StoreFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener {
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Injected from the same view id as refreshLayout: this typed field is used to toggle
     * visibility, the interface field to finish refresh and load-more.
     */
    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.ll_text)
    LinearLayout ll_text;
    @ViewInject(R.id.tv_search)
    TextView tv_search;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    private LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    private UnderTheLineAdapter adapter;
    /**
     * Shared with UnderTheLineAdapter, so it is only cleared and appended to, never reassigned.
     */
    private List<UnderTheLineModel.UnderTheLineInfo> list = new ArrayList<>();
    /**
     * Reused for every request; each call overwrites the same four keys, so no key from an earlier
     * call is left stale.
     */
    private Map<String , String> map = new HashMap<>();

    private int currPage = 1;
    private int pageSize = 10;
    /**
     * Both filters start empty, the same state the popup's null-province case restores while
     * showing 全国.
     */
    private String cityId = "";
    private String provinceId = "";
    private UnderTheLineActivity activity ;
    private ItemBottomAddressPopupWindow window;
    @Override
    protected void initViews(View parentView) {
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        adapter = new UnderTheLineAdapter(mParent , R.layout.item_under_the_line, list);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        // Fails with a ClassCastException if hosted by any other activity; the cast reference is
        // needed for the viewPager switch on bt_text1.
        activity = (UnderTheLineActivity) getActivity();
    }

    /**
     * 获取网络数据
     */
    private void loadNetData() {
        // Sent as strings, e.g. page 3 sends currPage "3" and pageSize "10".
        map.put("currPage", "" + currPage);
        map.put("pageSize", "" + pageSize);
        map.put("cityId",cityId);
        map.put("provinceId",provinceId);
        Logger.e("map",map.toString());
        new HttpStringParams(Api.URL_QUERY_STORES_INFO, mParent, map, progressTitle, httpCall).post();
    }

    /**
     * xUtils binds clicks on both ids to this single handler, which branches on the view id.
     */
    @Event(value = { R.id.rl_search , R.id.bt_text1})
    private void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                initWindow();
                break;
            case R.id.bt_text1:
                // Moves the host pager to its page at index 1.
                activity.viewPager.setCurrentItem(1);
                break;
        }
    }
    private void initWindow() {
        // The popup is built once and reused; its callback writes straight into this fragment's
        // filter fields.
        if (window == null) {
            window = new ItemBottomAddressPopupWindow(
                    getActivity(), new ItemBottomAddressPopupWindow.PhoneSelectCallBack() {
                @Override
                public void call(TbCityInfo cityInfo , TbProvince province , int provincePos) {
                    if (province == null){
                            cityId = "";
                            provinceId = "";
                            tv_search.setText("全国");
                    }else {
                        // For province ids 1 to 4 any city is ignored and only provinceId is sent;
                        // for other provinces a null city or city id 0 also falls back to
                        // province-only.
                        switch (province.getProvinceId()){
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                cityId = "";
                                provinceId = province.getProvinceId() + "";
                                tv_search.setText(province.getProvinceName());
                                break;
                            default:
                                if (cityInfo == null || cityInfo.getCityId() == 0){
                                    cityId = "";
                                    provinceId = province.getProvinceId() + "";
                                    tv_search.setText(province.getProvinceName() + "");
                                }else {
                                    // E.g. province 5 with city 12 sends cityId "12" and
                                    // provinceId "5" and labels the search with the city name.
                                    cityId = cityInfo.getCityId() + "";
                                    provinceId = province.getProvinceId() + "";
                                    tv_search.setText(cityInfo.getCityName() + "");
                                }
                                break;
                        }
                    }
                    // Every pick restarts at page 1, so onSuccess clears the results of the
                    // previous filter.
                    currPage = 1;
                    loadNetData();
                }
            });
        }
        // Shown anchored below ll_top on every click, including after the first creation.
        window.showAsDropDown(ll_top);
    }
    @Override
    public void onMenuAction(int menuAction) {
        super.onMenuAction(menuAction);

    }

    @Override
    public void PushMessage(MessageModel model) {
        super.PushMessage(model);
         // Only message type 9 is handled here, reloading from the first page.
         if (9 == model.getType()) {
             currPage = 1;
             //请求网络
             loadNetData();
         }
    }

    /**
     * 监听加载更多事件
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advanced before the request; onFail undoes this if the request fails.
        currPage++;
        loadNetData();
    }

    /**
     * 监听下拉刷新事件
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadNetData();
    }


    /**
     * 在fragment首次显示时加载数据
     *
     * @param isVisibleToUser
     */
    @Override
    public void onFragmentShow(boolean isVisibleToUser) {
        super.onFragmentShow(isVisibleToUser);
        if (isVisibleToUser && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            loadNetData();
        }
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_layout;
    }

    //-- 请求网络 --
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCall = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean t) {
            super.onSuccess(t);
            progressTitle = null;
            Logger.e("beanBaseHttpBean" , t.toString());
            if (AbDataUtils.isSuccess(t)) {
                // Page 1 replaces the list, later pages append to it.
                if (currPage == 1) {
                    list.clear();
                }
                // AbJsonUtils turns the response into the model; its data field holds this page's
                // rows.
                UnderTheLineModel model = AbJsonUtils.parseObject(t, UnderTheLineModel.class);
                List<UnderTheLineModel.UnderTheLineInfo> dataPublishModels = model.data;
                if (!StringUtils.isEmptyList(dataPublishModels)) {
                    list.addAll(dataPublishModels);
                }
                adapter.notifyDataSetChanged();
            }
            // Counted even when the server reports failure, so the empty view still reflects
            // whatever the list already holds.
            final int count = adapter.getItemCount();
            if (count > 0) {
                smartRefreshLayout.setVisibility(View.VISIBLE);
                ll_text.setVisibility(View.GONE);
            } else {
                smartRefreshLayout.setVisibility(View.GONE);
                ll_text.setVisibility(View.VISIBLE);
            }

            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // count is the total across all loaded pages, e.g. page 2 with size 10 and 17 items
            // gives 17 < 20, so loading ends; 20 items keeps load-more enabled.
            if (count < currPage * pageSize) {
                //完全加载完毕
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }


        }

        @Override
        public void onFail() {
            super.onFail();
            // Stepping back lets the next load-more retry the same page; page 1 is never
            // decremented.
            if (currPage > 1) {
                currPage--;
            }
            // Both indicators are stopped because either a refresh or a load-more may have started
            // this request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    };
}
