/*
 * Shows a paged list of PublishModel entries for one shop, fetched from the publish-list endpoint.
 * initViews wires the title view, refresh layout, adapter and LoadView, and the first request
 * waits until onFragmentShow reports the fragment visible. The title callback, refresh and network
 * retry reset currPage to 1, load-more advances it, and each path calls loadNetData. The shared
 * callback clears the list on page 1, appends parsed items, and hands currPage to LoadView, whose
 * return value becomes the page the fragment keeps.
 */
package net.nordetec.wzj.ui.store;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbScrollListener;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.view.OtherTypeTitleView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PhoneListFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.layout_selector)
    LinearLayout layout_selector;
    @ViewInject(R.id.title_choose_ll)
    LinearLayout title_choose_ll;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;

    private OtherTypeTitleView titleView;
    private LoadView loadView;
    private MainFirstAdapter adapter;
    private List<PublishModel> list = new ArrayList<>();
    /**
     * The 1-based page requested next; both onSuccess and onFail reassign it from
     * LoadView.hideView.
     */
    private int currPage = 1;
    private int pageSize = 10;


    private String shopId;


    @Override
    protected void initViews(View contentView) {
        // The shop id arrives under the argument key type, not shopId.
        shopId = getArguments().getString("type");
        // The title view's callback restarts paging at 1 and reloads, so results for the new title
        // selection replace the old list.
        titleView = new OtherTypeTitleView(title_choose_ll, mParent, 111, () -> {
            currPage = 1;
            loadNetData();
        });

        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);

        recycleView.setLayoutManager(new LinearLayoutManager(mParent));
        adapter = new MainFirstAdapter(list, mParent);
        recycleView.setAdapter(adapter);
        // LoadView is handed the adapter and refresh layout it reports against, with no_search_img
        // as its no-data image and showText1 turned off.
        loadView = new LoadView(mParent, ll_top, this).setAdapter(adapter).setRefreshLayout(refreshLayout).setNoDataImg(R.drawable.no_search_img).showText1(false);
        AbScrollListener.setOnScrollListener(recycleView, iv_back_top);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_list;
    }


    @Override
    protected void releaseBaseLoadingFragment() {

    }

    protected void loadNetData() {
        // Starts from the title view's current map, so its selections go out with every page
        // request; paging, shopId and a fixed type of 1 are added on top.
        Map paramsValue = titleView.getNetDate();
        paramsValue.put("currPage", currPage + "");
        paramsValue.put("pageSize", pageSize + "");
        paramsValue.put("shopId", shopId + "");
        paramsValue.put("type", "1");


        Logger.e("map", paramsValue.toString());
        new HttpStringParams(Api.URL_SELECT_PUBLISH_LIST, mParent, paramsValue, progressTitle, httpCallBack).post();
    }


    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCallBack = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean result) {
            super.onSuccess(result);
            // Page 1 replaces the list rather than appending to it. For example, a refresh
            // returning 10 items leaves 10 rows, and load-more with currPage 2 then appends the
            // next 10 for 20.
            if (currPage == 1) {
                list.clear();
            }

            // Cleared after the first response, so later requests pass a null progress title.
            progressTitle = null;
            if (AbDataUtils.isSuccess(result)) {
                SelectPublishListParamsBean paramsBean = JSON.parseObject(result.getResult().toString(), new TypeReference<SelectPublishListParamsBean>() {});

                List<PublishModel> data = paramsBean.getData();

                // An empty page leaves the list and adapter untouched, but hideView below still
                // runs with the current page.
                if (!StringUtils.isEmptyList(data)) {
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(mParent, result.getResultDesc());
            }
            // The return value of hideView becomes the page; false is passed on this success path,
            // while onFail passes true.
            currPage = loadView.hideView(currPage, false);
        }

        @Override
        public void onFail() {
            super.onFail();
            currPage = loadView.hideView(currPage, true);
        }
    };

    @Event({R.id.iv_back_top})
    private void onClickListener(View v) {
        // Only the back-to-top button is routed here, and it jumps the list to its first item.
        switch(v.getId()) {
            case R.id.iv_back_top:
                recycleView.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void onMenuAction(int type) {
        super.onMenuAction(type);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request is built, so a load-more after page 1 sends
        // currPage 2.
        currPage++;
        loadNetData();
    }


    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onFragmentShow(boolean fragmentVisible) {
        super.onFragmentShow(fragmentVisible);
        if (fragmentVisible) {
            // Loads only the first time the fragment becomes visible with its parent attached;
            // clearing isFirstHttp stops later visibility changes from reloading.
            if (isFirstHttp && mParent != null) {
                isFirstHttp = false;
                loadNetData();
            }
        }
    }
}
