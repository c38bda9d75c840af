/*
 * Paged list of system notices for the signed-in user. Each load posts the user's login id, the
 * page number and the page size. A successful page 1 replaces the list and later pages are
 * appended; then LoadView decides what the list area shows and returns the page number to keep.
 * Pull-to-refresh, becoming visible and LoadView's network retry all restart at page 1, and
 * load-more moves one page on. Without a signed-in user no request is sent.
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
import net.nordetec.wzj.bean.SysNoticeModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SysNoticeListParams;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.message.adapter.SysNoticeAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

/**
 * 系统通知
 *
 */

public class NoticeFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener,
        LoadView.OnNetWorkListener {

    /**
     * Backing list shared with the adapter and LoadView; it is only cleared and appended to in
     * place, never replaced, so both keep seeing the same object.
     */
    private List list = new ArrayList();
    private RecyclerView.Adapter adapter;
    /**
     * 1-based page index; it is set before each request and replaced afterwards by the value
     * hideView returns.
     */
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
        adapter = new SysNoticeAdapter(mParent, R.layout.item_sys_notice, list);
        recycleView.setAdapter(adapter);

        loadView = new LoadView(mParent, rl_top, this)
                .setRefreshLayout(refreshLayout)
                .setAdapter(adapter)
                .setNoDataImg(R.drawable.no_msg)
                .setText1("暂无通知～");
    }

    private void loadNetData() {

        if (Constant.getUserInfo() != null) {
            // params is inherited from the base fragment and reused, so each call overwrites the
            // same three keys.
            params.put("loginId", Constant.getUserInfo().getLoginId());
            params.put("currPage", "" + currPage);
            params.put("pageSize", "" + pageSize);
            new SysNoticeListParams(mParent, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SysNoticeModel>>() {

                @Override
                public void onSuccess(BaseHttpBean<SysNoticeModel> bean) {

                    super.onSuccess(bean);
                    Logger.e("系统通知", bean.toString());
                    // progressTitle is inherited; clearing it after the first success means later
                    // loads pass null in its place.
                    progressTitle = null;
                    if (AbDataUtils.isSuccess(bean)) {

                        // Example: a refresh sets currPage to 1, so the old notices are cleared
                        // before the new ones are added; a load-more to page 2 keeps them and
                        // appends.
                        if (currPage == 1) {
                            list.clear();
                        }
                        SysNoticeModel model = bean.getResult();
                        // A page without a data field adds nothing, but hideView below still runs.
                        if (model.data != null) {
                            list.addAll(model.data);
                        }
                    }
                    currPage = loadView.hideView(currPage, false);
                }

                @Override
                public void onFail() {
                    super.onFail();

                    // The true flag marks this load as failed for LoadView, and its return value
                    // again becomes currPage.
                    currPage = loadView.hideView(currPage, true);
                }
            }).post();
        } else {
            // A guest skips the request but still goes through hideView with the non-failure flag.
            currPage = loadView.hideView(currPage, false);
        }
    }

    @Override
    public void onFragmentShow(boolean isShow) {
        super.onFragmentShow(isShow);

        // Reloads from the first page whenever the fragment becomes visible.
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
        // Advanced before loading, e.g. from 1 to 2, so the request asks for the next page.
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadNetData();
    }
}
