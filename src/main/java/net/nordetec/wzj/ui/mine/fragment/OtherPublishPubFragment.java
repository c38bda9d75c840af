/*
 * Shows a paged list of one user's published posts, using the loginId and optional dType from the
 * "obj" argument. Every trigger (first visible show, pull-to-refresh, load-more, network retry,
 * pushed messages) sets currPage and then calls loadNetData, which posts the query to the
 * publish-by-loginId endpoint. The shared httpCall callback clears the list on page 1, appends the
 * parsed rows, and lets LoadView.hideView decide the currPage value to keep. initViews must run
 * before any load, because the callback relies on adapter and loadView and the request relies on
 * info.
 */
package net.nordetec.wzj.ui.mine.fragment;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.HttpPublishInfo;
import net.nordetec.wzj.bean.MessageModel;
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

public class OtherPublishPubFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private LoadView loadView;
    private HttpPublishInfo info;
    private LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    private MainFirstAdapter adapter;
    /**
     * The same list instance is handed to MainFirstAdapter, so it must be changed in place
     * (clear/addAll) and never replaced, or the adapter would keep showing the old list.
     */
    private List<PublishModel> list = new ArrayList<>();

    /**
     * Pages are 1-based: refresh paths reset this to 1 and load-more increments it before the
     * request goes out.
     */
    private int currPage = 1;
    private int pageSize = 10;

    @Override
    protected void initViews(View parentView) {
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        adapter = new MainFirstAdapter(list, getActivity());
        loadView = new LoadView(mParent, ll_top, this).setAdapter(adapter).setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.publish_no_data).setText1("您还没有发布过信息喔～");
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        // Read after the views are wired; if no "obj" argument object is present, info stays null
        // and loadNetData never sends a request.
        info = (HttpPublishInfo) getArguments().getSerializable("obj");
    }

    /**
     * 获取网络数据
     */
    private void loadNetData() {
        Map<String, String> map = new HashMap<>();
        // Values are sent as strings, e.g. the second page sends currPage "2" and pageSize "10".
        map.put("currPage", "" + currPage);
        map.put("pageSize", "" + pageSize);
        if (info != null) {
            map.put("loginId", info.loginId);
            // dType is optional, so the key is left out rather than sent as null.
            if (info.dType != null){
                map.put("dType", info.dType);
            }
            // progressTitle is set to null on the first success, so only requests made before any
            // success pass a progress title.
            new HttpStringParams(Api.URL_SELECT_PUBLISH_BY_LOGINID, mParent, map, progressTitle, httpCall).post();
        }
    }

    @Override
    public void onMenuAction(int menuAction) {
        super.onMenuAction(menuAction);
    }

    @Override
    public void PushMessage(MessageModel model) {
        super.PushMessage(model);
        // Type 9 reloads from page 1, type 14 also scrolls to the top first, and type 18 only
        // redraws the rows already held without a request.
        if (9 == model.getType()) {
            currPage = 1;
            //请求网络
            loadNetData();
        } else if (14 == model.getType()) {//列表返回顶部并刷新
            layoutManager.scrollToPosition(0);
            currPage = 1;
            //请求网络
            loadNetData();
        } else if (18 == model.getType()) {
            adapter.notifyDataSetChanged();
        }
    }

    //-- 请求网络 --
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCall = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean t) {
            super.onSuccess(t);
            progressTitle = null;
            if (AbDataUtils.isSuccess(t)) {
                // Clearing only on page 1 lets load-more pages append; since it happens after the
                // response arrives, old rows stay visible while a refresh is in flight.
                if (currPage == 1) {
                    list.clear();
                }
                // The result is turned back into a string and re-parsed with fastjson into the
                // page bean.
                SelectPublishListParamsBean bean = JSON.parseObject(t.getResult().toString(), new TypeReference<SelectPublishListParamsBean>() {
                });
                List<PublishModel> model = bean.getData();
                if (!StringUtils.isEmptyList(model)) {
                    list.addAll(model);
                }

            }
            // Runs whether or not the server reported success, passing false because the request
            // itself did not fail; the returned value replaces currPage.
            currPage = loadView.hideView(currPage, false);

        }

        @Override
        public void onFail() {
            super.onFail();
            // Passing true marks a failed request; the returned page replaces the one load-more
            // had already incremented.
            currPage = loadView.hideView(currPage, true);
        }
    };

    /**
     * 网络错误时，重新加载数据的回调
     */
    @Override
    public void onNetWorkListener() {
        // Retrying after a network error always starts again from the first page.
        currPage = 1;
        loadNetData();
    }

    /**
     * 监听加载更多事件
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before the request, so the callback sees the page it asked for.
        currPage++;
        loadNetData();
    }

    /**
     * 监听下拉刷新事件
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
        // isFirstHttp makes only the first visible show trigger a load; later shows keep the
        // current list.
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
        return R.layout.include_recycle_view_layout;
    }
}
