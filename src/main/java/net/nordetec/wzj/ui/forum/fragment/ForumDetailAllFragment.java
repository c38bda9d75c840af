/*
 * Shows a paged, pull-to-refresh list of forum cards under a ForumDetailHeadView header, with the
 * data source chosen by the "fromActivity" argument. initData wires the recycler view, header,
 * adapter and helper, all built around the shared forumCardModelList, and then starts the first
 * load. The page counter is shared with the nested LoadingListener, which moves it on refresh and
 * load-more before calling loadData. The helper is given this fragment, and the public
 * hideloadView, netFail, netNoData and finishLoadOrRefresh methods are there for callers like it
 * to report a load's outcome.
 */
package net.nordetec.wzj.ui.forum.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ForumCardModel;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.forum.Helper.ForumDetailAllFragmentHelper;
import net.nordetec.wzj.ui.forum.adapter.ForumDetailAllAdapter;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;

import org.xutils.view.annotation.ViewInject;

public class ForumDetailAllFragment extends BaseLoadingFragment {

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    private ForumDetailAllAdapter detailAllAdapter;
    private LoadingListener loadingListener;
    private ForumDetailHeadView forumDetailHeadView;
    private ForumDetailAllFragmentHelper helper;

    /**
     * One-based page number. onRefresh resets it to 1, onLoadMore increments it before the
     * request, and netFail rolls it back.
     */
    private int page = 1;
    /**
     * Items requested per page. Only the ForumDetailActivity source uses it.
     */
    private final int pageSize = 5;
    /**
     * The fragment creates this list, and the adapter and helper get the same instance, so items
     * the helper adds show up once the adapter is notified.
     */
    private List<ForumCardModel> forumCardModelList = new ArrayList<>();


    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {
        super.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // The listener is a static class, so it holds an explicit fragment reference to reach the
        // private page field and loadData.
        loadingListener = new LoadingListener(ForumDetailAllFragment.this);
        recyclerView.setLoadingListener(loadingListener);
        forumDetailHeadView = new ForumDetailHeadView(getActivity());
        recyclerView.addHeaderView(forumDetailHeadView.getView());
        // getArguments() must be non-null and carry "id", or this line throws.
        detailAllAdapter = new ForumDetailAllAdapter(forumCardModelList, getActivity(),getArguments().getString("id"));
        recyclerView.setAdapter(detailAllAdapter);
        // The helper must be built after the adapter and header it receives, and before loadData,
        // which calls into it.
        helper = new ForumDetailAllFragmentHelper(forumCardModelList, detailAllAdapter, recyclerView, forumDetailHeadView, ForumDetailAllFragment.this);
        loadData();
    }


    public void hideloadView() {
        hideLoadingLayout();
    }

    /**
     * This undoes onLoadMore's increment so the next load-more asks for the same page again. For
     * example, a failure on page 3 drops it to 2, and the retry requests 3. Page 1 stays at 1, so
     * it never reaches 0.
     */
    public void netFail() {
        if (page > 1) {
            page--;
        }
        showLoadFail(R.drawable.icon_no_net);
    }

    public void netNoData() {
        showLoadFail(R.drawable.icon_no_forum);
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        loadData();
    }

    /**
     * Each call re-reads the source from the arguments. If fromActivity matches none of the three
     * names, nothing is requested.
     */
    private void loadData() {
        String fromActivity = getArguments().getString("fromActivity");
        if ("ForumDetailActivity".equals(fromActivity)) {
            helper.loadDataFromForumDetailActivity(getArguments().getString("id"), pageSize, page);
        } else if ("MyColllectViewActivity".equals(fromActivity)) {
            // The collection and own-posts sources load once. "No more", load-more and
            // pull-refresh are switched off, and page and pageSize are not passed.
            recyclerView.setNoMore(true);
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            helper.loadDataFromForumMyColllectViewActivity();
        } else if ("MinePublishActivity".equals(fromActivity)) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            helper.loadDataFromForumMinePublishActivity(getArguments().getString("loginId"));
        }
    }

    /**
     * Both completions are called because one finish path serves refresh and load-more alike,
     * whichever one was running.
     */
    public void finishLoadOrRefresh() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    private static class LoadingListener implements XRecyclerView.LoadingListener {
        ForumDetailAllFragment forumDetailAllFragment;


        public LoadingListener(ForumDetailAllFragment forumDetailAllFragment) {
            this.forumDetailAllFragment = forumDetailAllFragment;
        }

        @Override
        public void onRefresh() {
            forumDetailAllFragment.page = 1;
            // Refresh clears an earlier "no more" state and turns load-more back on before
            // reloading page 1.
            forumDetailAllFragment.recyclerView.setNoMore(false);
            forumDetailAllFragment.recyclerView.setLoadingMoreEnabled(true);
            forumDetailAllFragment.loadData();
        }

        @Override
        public void onLoadMore() {
            forumDetailAllFragment.page++;
            forumDetailAllFragment.loadData();
        }
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_forun_detail_all;
    }

    @Override
    protected int getLoadingViewParentId() {
        return R.id.loadingLL;
    }


}
