/*
 * Shows a paged list of published numbers filtered by a status string passed as the type argument.
 * loadNetData fills the inherited params map with paging and fixed type and uidType values and
 * posts it to the publish list endpoint, and the httpList callback merges the returned rows into
 * the list behind MainFirstAdapter. The first request waits for the fragment to become visible;
 * refresh, load-more and LoadView's retry then reload by setting currPage.
 */
package net.nordetec.wzj.ui.numberList;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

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
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

public class LoveNumberFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {


    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    /// 状态
    private String status;
    private MainFirstAdapter adapter;

    private List<PublishModel> list = new ArrayList<>();
    private LoadView loadView;

    private int currPage = 1;
    private int pageSize = 10;

    @Override
    protected void initViews(View view) {
        // Kept as text: the value 全部 (all) leaves the adapter's search content unset, and any
        // other status is handed to the adapter on each load.
        status = getArguments().getString("type");
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);


        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MainFirstAdapter(list, getActivity());
        recycleView.setAdapter(adapter);

        // LoadView is given the adapter and refresh layout and uses no_search_img for its empty
        // state; this fragment is its retry listener.
        loadView = new LoadView(mParent, ll_top, this).setAdapter(adapter).setRefreshLayout(refreshLayout).setNoDataImg(R.drawable.no_search_img).showText1(false);

    }

    private void loadNetData() {

        // params is inherited, so these keys overwrite the previous request's values; the page
        // size stays 10.
        params.put("currPage", currPage + "");
        params.put("pageSize", pageSize + "");
        params.put("type", 1 + "");
        params.put("uidType", 3 + "");

        if (!"全部".equals(status)) {
            adapter.setSearchContent(status);
        }

        new HttpStringParams(Api.URL_SELECT_PUBLISH_LIST, mParent, params, progressTitle, httpList).post();
    }


    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean result) {
            super.onSuccess(result);
            // Nulls the progress text after the first success so later page loads pass null.
            progressTitle = null;

            if (AbDataUtils.isSuccess(result)) {
                // Only a successful result replaces page 1 or appends later pages; a failed result
                // code keeps the current rows.
                if (currPage == 1) list.clear();
                SelectPublishListParamsBean bean = JSON.parseObject(result.getResult().toString(), new TypeReference<SelectPublishListParamsBean>() {
                });
                List<PublishModel> list1 = bean.getData();
                if (!StringUtils.isEmptyList(list1)) {
                    list.addAll(list1);
                }
            }
            // currPage takes the value loadView.hideView returns; false is passed here and true in
            // onFail.
            currPage = loadView.hideView(currPage, false);
        }

        @Override
        public void onFail() {
            super.onFail();
            currPage = loadView.hideView(currPage, true);
        }

    };

    @Override
    public void onMenuAction(int action) {
        super.onMenuAction(action);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currPage = currPage + 1;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadNetData();
    }


    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }


    @Override
    public void onFragmentShow(boolean isVisible) {
        super.onFragmentShow(isVisible);
        // Loads once, on the first visible showing with a parent attached.
        if (isVisible && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            // 请求网络数据
            loadNetData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_love_number;
    }

}
