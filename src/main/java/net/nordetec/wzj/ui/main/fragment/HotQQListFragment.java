/*
 * Shows a paged list of PublishModel entries fetched from Api.URL_QUERY_HOT_QQ_PUBLISH and drawn
 * by a MainFirstAdapter over the list field. The first request runs when the fragment first
 * becomes visible. Pull-to-refresh, LoadView's retry and filter changes in OtherTypeTitleView
 * reload from page one, while load-more asks for the next page. Every response goes to
 * httpCallBack, which resets the list on page one and appends the parsed entries, then passes
 * currPage and a failure flag to loadView.hideView and keeps the page number it returns.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.view.OtherTypeTitleView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 热门QQ 列表
 */

public class HotQQListFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    //数据
    private List<PublishModel> list = new ArrayList<>();
    /**
     * 1-based page index; after each response it is replaced by whatever loadView.hideView
     * returns.
     */
    private int currPage = 1;
    private int pageSize = 10;
    @ViewInject(R.id.title_choose_ll)
    LinearLayout title_choose_ll;
    private OtherTypeTitleView titleView;
    /**
     * Passed to OtherTypeTitleView when initViews builds it.
     */
    private int type = 11;
    private MainFirstAdapter adapter;
    private int windowHeight;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    private LoadView loadView;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;

    @Override
    protected void initViews(View view) {
        // titleView must exist before any request because loadNetData reads its filter map; a
        // filter change resets to page one and reloads.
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
        adapter = new MainFirstAdapter(list, mParent);
        recycleView
                .setAdapter(adapter);
        loadView = new LoadView(mParent, ll_top, this).setAdapter(adapter).setRefreshLayout(refreshLayout).setNoDataImg(R.drawable.no_search_img).showText1(false);
    }

    /**
     * The title view's map carries the filters, and currPage and pageSize are added as strings
     * before posting to the hot-QQ endpoint.
     */
    protected void loadNetData() {
        Map<String, String> stringMap = titleView.getNetDate();
        stringMap.put("currPage", currPage + "");
        stringMap.put("pageSize", pageSize + "");
        new HttpStringParams(Api.URL_QUERY_HOT_QQ_PUBLISH, mParent, stringMap,
                progressTitle, httpCallBack).post();
    }

    /**
     * On page one the list is cleared before the result is checked, so a refresh replaces the old
     * rows even when the response is not a success.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCallBack = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean resultBean) {
            super.onSuccess(resultBean);
            if (currPage == 1) list.clear();
            progressTitle = null;
            if (AbDataUtils.isSuccess(resultBean)) {
                // The callback is typed with a raw BaseHttpBean, so the result is turned back into
                // text and parsed with fastjson into SelectPublishListParamsBean to reach its data
                // list.
                List<PublishModel> data = JSON.parseObject(resultBean.getResult().toString(),
                        new TypeReference<SelectPublishListParamsBean>() {
                        }).getData();
                if (!StringUtils.isEmptyList(data)) {
                    list.addAll(data);
                }
            } else {
                // A non-success response shows its resultDesc as a toast and adds nothing.
                ToastUtils.showToast(mParent, resultBean.getResultDesc());
            }
            // The failure flag is false here and true in onFail; either way currPage takes
            // hideView's return value.
            currPage = loadView.hideView(currPage, false);
        }

        @Override
        public void onFail() {
            super.onFail();
            currPage = loadView.hideView(currPage, true);
        }
    };

    @TargetApi(Build.VERSION_CODES.M)
    private void setOnScrollListener() {
        windowHeight = AppUtils.getWindowHeight() * 2;
    }

    /**
     * 点击事件统一调用
     *
     * @param view
     */
    @Event(value = {R.id.iv_back_top})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                break;
            default:
                break;
        }

    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh starts again at page one; the list is cleared only when the response arrives.
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // currPage is increased before the request, so the callback appends instead of clearing.
        currPage += 1;
        loadNetData();
    }


    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    /**
     * 当该Fragment的显示状态变化时调用，首次显示时加载数据
     *
     * @param isShow 当前界面是否显示
     */
    @Override
    public void onFragmentShow(boolean isShow) {
        super.onFragmentShow(isShow);
        // isFirstHttp is cleared first so that only the first visible moment triggers a load;
        // later loads come from refresh, load-more, retry or filter changes.
        if (isShow && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            loadNetData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_list;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }


}
