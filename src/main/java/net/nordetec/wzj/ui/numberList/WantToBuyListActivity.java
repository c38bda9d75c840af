/*
 * Shows a paged list of want-to-buy posts under filters supplied by an OtherTypeTitleView. Each
 * load starts from the title view's current filter map, then adds paging and a fixed dType. The
 * city filter is adjusted before the post: it is removed when the filter type is "3", and
 * otherwise the last non-empty city id is restored if missing. Responses go to httpList, which
 * replaces or extends list and passes the page number to loadView. Refresh, filter changes and
 * network retries restart from page 1, and load-more moves to the next page.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.numberList.adapter.WantBuyAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbScrollListener;
import net.nordetec.wzj.utils.AbTitleViewUtils;
import net.nordetec.wzj.utils.AbToTypeActivity;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.view.OtherTypeTitleView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我要求购入口列表
 */
public class WantToBuyListActivity extends BaseLoadingFragmentActivity implements OnRefreshListener
        , OnLoadMoreListener, LoadView.OnNetWorkListener {


    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;
    @ViewInject(R.id.layout_selector)
    View layout_selector;

    private List<PublishModel> list = new ArrayList<>();
    private int currPage = 1;
    private int pageSize = 10;
    private WantBuyAdapter adapter;
    private LoadView loadView;
    /**
     * Last non-empty cityId seen in a filter map, reused when later maps omit it.
     */
    private String cityId;
    @ViewInject(R.id.rl_top)
    View rl_top;

    @ViewInject(R.id.rl_scroll)
    View rl_scroll;
    private OtherTypeTitleView titleView;
    private int type;


    @Override
    protected void initData() {
        super.initData();
        setupFillStatusBar(view_status_bar);
        type = getIntent().getIntExtra("type", 0);
        setTitle("心愿广场");
        AbTitleViewUtils.setRightText(this, mActionbarBasic, "我要求购");

        // Whenever the title view invokes this callback, the list is reloaded from page 1 with the
        // new filters.
        titleView = new OtherTypeTitleView(rl_top, this, type, () -> {
            currPage = 1;
            loadNetData();
        });

        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 30, 0, 0);
        recycleView.addItemDecoration(spaceItemDecoration);
        adapter = new WantBuyAdapter(WantToBuyListActivity.this, R.layout.item_want_buy, list);
        recycleView.setAdapter(adapter);
        // loadView is anchored to rl_top and shares the adapter and refresh layout, so it can end
        // loading and show the no-data image and text.
        loadView = new LoadView(mContext, rl_top, this)
                .setAdapter(adapter)
                .setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.no_qq_data)
                .setText1("抱歉，未找到您想要的商品")
                .showText1(true);
        // The scroll listener is linked to iv_back_top, whose click below jumps back to the first
        // row.
        AbScrollListener.setOnScrollListener(recycleView, iv_back_top);
        loadNetData();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_want_to_bug_list;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Event(value = {R.id.iv_back_top, R.id.ll_rule}, type = View.OnClickListener.class)
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                recycleView.scrollToPosition(0);
                break;
            case R.id.ll_rule:
                showTip();
                break;
        }
    }

    private void showTip() {
        View view = View.inflate(mContext, R.layout.pop_want_buy_tip, null);
        // The dialog cannot be cancelled (false), so its button is the way to dismiss it.
        view.findViewById(R.id.bt_update).setOnClickListener(v -> AbDialogUtil.dismiss());
        AbDialogUtil.showAlertDialog(view, false);
    }

    /**
     * Every menu index, including the right-hand "我要求购" text, opens the want-to-buy screen.
     */
    @Override
    public void onMenuAction(int index) {
        super.onMenuAction(index);
        AbToTypeActivity.toWantBuy(mContext);
    }


    /**
     * 加载接口
     */
    protected void loadNetData() {
        // A fresh map from the title view is filled each call, so paging keys reflect the current
        // currPage.
        Map<String, String> map = titleView.getNetDate();
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        map.put("dType", "3");
        // The local cityId shadows the field; a non-empty value is stored in the field for later
        // calls.
        String cityId = map.get("cityId");
        if (!StringUtils.isEmpty(cityId)) {
            this.cityId = cityId;
        }
        // Example: if the filter map has type "3", the city row is hidden and cityId is removed;
        // if it has type "1" and no cityId, the stored cityId is added and the row is shown.
        if (map.containsKey("type")) {
            if ("3".equals(map.get("type"))) {
                titleView.rl_one.setVisibility(View.GONE);
                map.remove("cityId");
            } else {
                isCityId(map);
            }
        } else {
            isCityId(map);
        }
        Logger.e("map", map.toString());
        new HttpStringParams(Api.URL_SELECT_PUBLISH_LIST, mContext, map, progressTitle, httpList).post();
    }

    /**
     * Adds the stored cityId only when the map has none and the stored value is non-empty, then
     * always shows the city row.
     */
    private void isCityId(Map<String, String> map) {
        if (!map.containsKey("cityId")) {
            if (!StringUtils.isEmpty(cityId)) {
                map.put("cityId", cityId);
            }
        }
        titleView.rl_one.setVisibility(View.VISIBLE);
    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean bean) {
            super.onSuccess(bean);
            // Page 1 clears the list before the status is checked, so a page-1 response without
            // success status leaves it empty.
            if (currPage == 1) {
                list.clear();
            }
            progressTitle = null;
            Logger.e("beanBaseHttpBean", bean.toString());
            if (AbDataUtils.isSuccess(bean)) {
                // A response with success status and an empty or null data list adds nothing,
                // leaving loadView to handle the end of data.
                List<PublishModel> data = AbJsonUtils.parseObject(bean, SelectPublishListParamsBean.class).getData();
                if (!StringUtils.isEmptyList(data)) {
                    list.addAll(data);
                }
            }
            // hideView's result becomes the page for the next load-more.
            currPage = loadView.hideView(currPage, false);
        }

        @Override
        public void onFail() {
            super.onFail();
            // On failure hideView gets true and again decides which page to keep.
            currPage = loadView.hideView(currPage, true);
        }
    };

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
        // Unlike load-more, a retry from the load view starts over at page 1.
        currPage = 1;
        loadNetData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * type is read in initData and passed to OtherTypeTitleView to set its initial filter state.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, WantToBuyListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
