/*
 * Lists phone numbers for one hot city with paging, pull-to-refresh and load-more. The UnifiedBase
 * passed under "info" supplies hotCityId. Each request merges the filter map from
 * OtherTypeTitleView with currPage, pageSize, hotCityId and sortType, then posts through
 * HotCityPhoneListParams. Results are PublishModel items added straight to the list shared with
 * the adapter. The search menu item and the back-to-top button are wired in initData and by the
 * Event annotation.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HotCityPhoneListParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.cityActivity.UnifiedBase;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbScrollListener;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.view.OtherTypeTitleView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: 按城市
 */
public class CityNumberListActivity extends BaseLoadingFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    @ViewInject(R.id.title_choose_ll)
    LinearLayout title_choose_ll;

    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    private OtherTypeTitleView titleView;

    private MainFirstAdapter adapter;
    private LoadView loadView;
    private UnifiedBase info;

    private int windowHeight;

    private List<PublishModel> list = new ArrayList<>();

    private int currPage = 1;

    private int pageSize = 10;

    /**
     * The same type value is passed both to the title view and to the search screen.
     */
    private int type = 101;
    /**
     * Sent with every request and never changed in this activity.
     */
    private int sortType = 1;

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> httpList =
            new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
                @Override
                public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> baseEntity) {
                    super.onSuccess(baseEntity);
                    // The page-1 clear happens before the status check, so a refresh that returns
                    // a failed status leaves the list empty.
                    if (currPage == 1) {
                        list.clear();
                    }
                    progressTitle = null;
                    if (AbDataUtils.isSuccess(baseEntity)) {
                        List<PublishModel> result = baseEntity.getResult().getData();
                        if (!StringUtils.isEmptyList(result)) {
                            // Items arrive already as PublishModel, so they are appended without
                            // conversion; the adapter shares this list.
                            list.addAll(result);
                        }
                    }
                    // Called for both success and failed status, so loading state always ends;
                    // hideView's result becomes the next currPage.
                    currPage = loadView.hideView(currPage, false);
                }

                @Override
                public void onFail() {
                    super.onFail();
                    currPage = loadView.hideView(currPage, true);
                }
            };

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("精选靓号");
        ActionbarMenuImageView actionbarMenuImageView =
                (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageDrawable(getResources().getDrawable(R.drawable.search_gray_icon));
        actionbarMenuImageView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(actionbarMenuImageView);
        setupFillStatusBar(view_status_bar);
        // Whenever the title view fires its callback, the list restarts at page 1 with the title
        // view's current filters.
        titleView = new   OtherTypeTitleView(title_choose_ll, this, type,new OtherTypeTitleView.NumberTitleViewCallBack() {
            @Override
            public void doSomeThing() {
                currPage = 1;
                loadNetData();
            }
        });
        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MainFirstAdapter(list, this);
        recycleView.setAdapter(adapter);
        loadView = new LoadView(mContext, ll_top, this).setAdapter(adapter).setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.no_search_img).showText1(false);
        // Must be set before the first loadNetData, which reads info.hotCityId. An intent without
        // "info" leaves this null and makes that read throw.
        info = (UnifiedBase) getIntent().getSerializableExtra("info");
        // AbScrollListener links the list's scrolling to the back-to-top button.
        AbScrollListener.setOnScrollListener(recycleView, iv_back_top);
        loadNetData();
    }


    public static void startActivity(Context context, UnifiedBase unifiedBase) {
        Intent intent = new Intent(context, CityNumberListActivity.class);
        // UnifiedBase goes in as a Serializable extra under "info", the key initData reads back.
        intent.putExtra("info", unifiedBase);
        context.startActivity(intent);
    }

    @Override
    public void onMenuAction(int actionId) {
        super.onMenuAction(actionId);
        // Every menu action opens the search screen, whatever actionId is.
        FirstSearchActivity.startActivity(mContext, type);
    }

    protected void loadNetData() {
        // The paging, city and sort keys are put into the map getNetDate returns, overwriting any
        // entries with the same keys.
        Map map = titleView.getNetDate();
        map.put("currPage", "" + currPage);
        map.put("pageSize", "" + pageSize);
        map.put("hotCityId", "" + info.hotCityId);
        map.put("sortType", ""+sortType);
        new HotCityPhoneListParams(mContext, progressTitle, map, httpList).post();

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
        // Retry restarts from page 1, unlike a load-more, which keeps the page count.
        currPage = 1;
        loadNetData();
    }

    @Event(R.id.iv_back_top)
    private void onClickListener(View v) {
        if (v.getId() == R.id.iv_back_top) {
            recycleView.scrollToPosition(0);
        }
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_list;
    }
}
