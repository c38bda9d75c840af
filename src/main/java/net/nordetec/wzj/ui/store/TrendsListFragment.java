/*
 * A paged list of a shop's trends. loadNetData sends currPage, pageSize and shopId, and one shared
 * callback handles every reply. That callback clears the list on page 1, appends new items, and
 * stores LoadView.hideView's return value back into currPage. Refresh, retry and a type-37 message
 * reset to page 1; load-more increments first.
 */
package net.nordetec.wzj.ui.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.StoreTrendsInfo;
import net.nordetec.wzj.bean.StoreTrendsModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

public class TrendsListFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    private LoadView loadView;
    private List<StoreTrendsInfo> list = new ArrayList<>();
    private StoreTrendsAdapter adapter;
    /**
     * Starts at 1; a reply that arrives while currPage is 1 replaces the list instead of appending
     * to it.
     */
    private int currPage = 1;
    private int pageSize = 10;
    private String shopId;

    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        shopId = bundle.getString("type");
        // Registers this fragment as both the refresh listener and the load-more listener.
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same list instance the callback clears and appends to.
        adapter = new StoreTrendsAdapter(mParent, R.layout.item_store_trends, list);
        recycleView.setAdapter(adapter);

        loadView = new LoadView(mParent, ll_top, this).setRefreshLayout(refreshLayout).setAdapter(adapter)
                .setNoDataImg(R.drawable.order_no_data).setText1("暂无动态～");
    }

    private void loadNetData() {
        // Values are sent as strings; "" + shopId would send "null" if no "type" argument was set.
        params.put("currPage", "" + currPage);
        params.put("pageSize", "" + pageSize);
        params.put("shopId", "" + shopId);
        new HttpStringParams(Api.URL_SELECT_CARD_LIST, mParent, params,
                progressTitle, httpCallBack).post();

    }

    /**
     * One instance serves every request and reads currPage when the reply arrives, so the page it
     * acts on is the current value at that moment.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCallBack = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean bean) {
            super.onSuccess(bean);

            // The clear happens before the success check, so a page-1 reply with an error status
            // still empties the list.
            if (currPage == 1)
                list.clear();
            // Only the first request passes a progress title; every later one passes null.
            progressTitle = null;
            Logger.e("beanBaseHttpBean", bean.toString());
            if (AbDataUtils.isSuccess(bean)) {
                StoreTrendsModel model = AbJsonUtils.parseObject(bean, StoreTrendsModel.class);
                List<StoreTrendsInfo> data = model.data;
                // An empty page adds nothing and skips the notify.
                if (!StringUtils.isEmptyList(data)) {
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(mParent, bean.getResultDesc());
            }
            // The next load-more increments from whatever hideView returns here, not from the page
            // that was sent.
            currPage = loadView.hideView(currPage, false);
        }

        @Override
        public void onFail() {
            super.onFail();
            currPage = loadView.hideView(currPage, true);
        }
    };

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }

    @Override
    public void onMenuAction(int action) {
        super.onMenuAction(action);
    }

    //加载下一页
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After page 1, this sends currPage 2 with the same pageSize of 10.
        currPage++;
        loadNetData();
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes the next reply replace the list.
        currPage = 1;
        loadNetData();
    }

    //重新加载
    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onFragmentShow(boolean beginShow) {
        super.onFragmentShow(beginShow);
        //第一次加载
        if (beginShow && isFirstHttp) {
            // While mParent is null, isFirstHttp stays true, so a later show retries the first
            // load.
            if (mParent != null) {//判断如果第一次加载页面完成才在此请求
                isFirstHttp = false;
                loadNetData();
            }
        }
    }

    @Override
    public void PushMessage(MessageModel model) {
        super.PushMessage(model);
        if (37 == model.getType()) {
            // A type-37 message reloads from page 1, the same path as a pull-to-refresh.
            currPage = 1;
            loadNetData();
        }
    }
}
