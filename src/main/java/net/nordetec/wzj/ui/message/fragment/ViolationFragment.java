/*
 * Paged list of the user's violation records, loaded from the violation list endpoint. Each load
 * posts the page number and page size, and the raw response bean is parsed into a ViolationBean.
 * Page 1 replaces the list and later pages are appended. After every response LoadView is told
 * whether the request failed, and it hands back the page number to keep. Refresh, becoming visible
 * and network retry restart at page 1, while load-more moves one page on.
 */
package net.nordetec.wzj.ui.message.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ViolationBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.message.adapter.ViolationAdapter;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

/**
 * 违规记录
 *
 */
public class ViolationFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    /**
     * Shared with the adapter and LoadView and only changed in place, so neither needs to be given
     * a new list.
     */
    private List<ViolationBean.ViolationInfo> list = new ArrayList<>();
    private ViolationAdapter adapter;
    private int currPage = 1;
    private int pageSize = 10;
    private LoadView loadView;
    private String type;

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.rl_top)
    RelativeLayout rl_top;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Override
    protected void initViews(View v) {

        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mParent));
        type = getArguments().getString("type");
        // Adds spacing around the record cards; the four values go straight to
        // SpaceItemDecoration.
        recycleView.addItemDecoration(new SpaceItemDecoration(30, 30, 0, 0));
        adapter = new ViolationAdapter(mParent, R.layout.item_violation_layout, list);
        recycleView.setAdapter(adapter);

        loadView = new LoadView(mParent, rl_top, this)
                .setRefreshLayout(refreshLayout)
                .setAdapter(adapter)
                .setNoDataImg(R.drawable.no_qq_data)
                .setText1("暂无违规记录～");
    }

    private void loadNetData() {

        // Only paging values are added here; params and progressTitle come from the base fragment
        // and keep their contents between calls.
        params.put("currPage", "" + currPage);
        params.put("pageSize", "" + pageSize);
        new HttpStringParams(mParent, Api.URL_VIOLATION_LIST, progressTitle, params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {

            @Override
            public void onSuccess(BaseHttpBean bean) {

                super.onSuccess(bean);
                Logger.e("系统通知", bean.toString());
                // Cleared after the first success, so later loads pass null as the progress title.
                progressTitle = null;
                // A response that is not OK leaves the list as it was but still reaches hideView
                // as a non-failure.
                if (bean.isOK()) {

                    if (currPage == 1) {
                        list.clear();
                    }
                    // The result is parsed from the whole bean; a null result or an empty data
                    // list adds nothing, so an empty page leaves the list unchanged.
                    ViolationBean model = AbJsonUtils.parseObject(bean, ViolationBean.class);
                    if (model != null && !StringUtils.isEmptyList(model.data)) {
                        list.addAll(model.data);
                    }
                }
                currPage = loadView.hideView(currPage, false);
            }

            @Override
            public void onFail() {
                super.onFail();

                // The true flag marks this load as failed for LoadView, whose return value again
                // becomes currPage.
                currPage = loadView.hideView(currPage, true);
            }
        }).post();
    }

    @Override
    public void onFragmentShow(boolean isShow) {
        super.onFragmentShow(isShow);

        // Reloads from page 1 each time the fragment becomes visible and has a parent activity.
        if (isShow && mParent != null) {
            currPage = 1;
            loadNetData();
        }
    }

    @Override
    public void onMenuAction(int index) {

        super.onMenuAction(index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_layout;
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
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before loading, e.g. page 2 becomes 3, so the next page is requested and
        // appended.
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadNetData();
    }
}
