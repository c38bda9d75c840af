/*
 * Shows a paged list of car reputation reviews (PraiseModel) under a ForumReputationHeadView
 * header of summary tags. The list comes through ForumDetailCarReputationHelper, and the header
 * data comes from a separate SelectPraiseNumParams request. The "fromActivity" argument selects
 * the list source in loadNetDate, and in loadPoint it decides whether the header is filled or
 * hidden. initData and loadData(Context) both run the list load and the point load.
 * Pull-to-refresh and load-more go through LoadingListener, which reloads only the list. The page
 * counter is shared between the fragment and that listener.
 */
package net.nordetec.wzj.ui.forum.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ForumPointModel;
import net.nordetec.wzj.bean.PraiseModel;
import net.nordetec.wzj.bean.net.Params.SelectPraiseNumParams;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.forum.Helper.ForumDetailCarReputationHelper;
import net.nordetec.wzj.ui.forum.adapter.ForumDetailReputationAdapter;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;

import org.xutils.view.annotation.ViewInject;

public class ForumDetailCarReputationFragment extends BaseLoadingFragment {


    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    private ForumDetailReputationAdapter detailAllAdapter;
    private LoadingListener loadingListener;
    private ForumReputationHeadView forumDetailHeadView;
    private ForumDetailCarReputationHelper helper;


    /**
     * The list instance is shared with the adapter and helper, so items the helper adds appear
     * through the adapter.
     */
    private List<PraiseModel> praiseModelList = new ArrayList<>();
    /**
     * One-based page. onRefresh resets it, onLoadMore increments it, and netFail rolls it back.
     */
    private int page = 1;
    private int pageSize = 5;


    @Override
    protected void initViews(View view) {

    }


    @Override
    protected void initData() {
        super.initData();
        // The listener is created before the recycler setup so it can be attached right after the
        // layout manager.
        loadingListener = new LoadingListener(ForumDetailCarReputationFragment.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(loadingListener);
        // Pull-refresh starts enabled. loadNetDate turns it off for the collection and own-posts
        // sources.
        recyclerView.setPullRefreshEnabled(true);
        forumDetailHeadView = new ForumReputationHeadView(getActivity());
        recyclerView.addHeaderView(forumDetailHeadView.getView());
        detailAllAdapter = new ForumDetailReputationAdapter(praiseModelList, getActivity());
        recyclerView.setAdapter(detailAllAdapter);
        // The helper receives the adapter and recycler view, so it must be built after both and
        // before the first loadNetDate.
        helper = new ForumDetailCarReputationHelper(praiseModelList, detailAllAdapter, recyclerView, ForumDetailCarReputationFragment.this);
        // Two independent loads: the paged review list and the header's point summary.
        loadNetDate();
        loadPoint();

    }

    public void hideloadView() {
        hideLoadingLayout();
    }

    /**
     * Rolling back the failed load-more keeps paging aligned. For example, a failure on page 2
     * sets page back to 1, and the next load-more requests 2 again.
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
        loadNetDate();
        loadPoint();
    }

    /**
     * Only the ForumDetailActivity source has a point summary. For the collection and own-posts
     * sources the header is hidden (GONE) instead. Any other value leaves the header untouched and
     * empty.
     */
    private void loadPoint() {
        String fromActivity = getArguments().getString("fromActivity");
        if ("ForumDetailActivity".equals(fromActivity)) {
            Map<String, String> map = new HashMap<>();
            // The forum id comes from the "id" argument, the same one used for the list request.
            map.put("forumId", getArguments().getString("id"));
            new SelectPraiseNumParams(map, new HttpUtil.HttpUserCallbackWrapper<ForumPointModel>() {
                @Override
                public void onSuccess(ForumPointModel forumPointModel) {
                    super.onSuccess(forumPointModel);
                    // The returned counts and flags are handed to the header, which turns them
                    // into tags.
                    forumDetailHeadView.addDate(forumPointModel);
                }

                @Override
                public void onFail() {
                    // Nothing is done beyond the wrapper's default, so on failure the header stays
                    // empty.
                    super.onFail();

                }
            }).post();

        } else if ("MyColllectViewActivity".equals(fromActivity)) {
            forumDetailHeadView.getView().setVisibility(View.GONE);
        } else if ("MinePublishActivity".equals(fromActivity)) {
            forumDetailHeadView.getView().setVisibility(View.GONE);
        }
    }

    /**
     * The three sources mirror loadPoint. Only ForumDetailActivity passes the forum id, page size
     * and page.
     */
    public void loadNetDate() {
        String fromActivity = getArguments().getString("fromActivity");
        if ("ForumDetailActivity".equals(fromActivity)) {
            helper.loadDataFromForumDetailActivity(getArguments().getString("id"), pageSize, page);
        } else if ("MyColllectViewActivity".equals(fromActivity)) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            // These single-shot sources disable paging and refresh, so the listener should not
            // fire for them afterwards.
            helper.loadDataFromForumMyColllectViewActivity();
        } else if ("MinePublishActivity".equals(fromActivity)) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            helper.loadDataFromForumMinePublishActivity();
        }
    }

    public void finishLoadOrRefresh() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    private static class LoadingListener implements XRecyclerView.LoadingListener {
        ForumDetailCarReputationFragment forumDetailCarReputationFragment;


        public LoadingListener(ForumDetailCarReputationFragment forumDetailCarReputationFragment) {
            this.forumDetailCarReputationFragment = forumDetailCarReputationFragment;
        }

        @Override
        public void onRefresh() {
            // A refresh resets paging and re-enables load-more. It calls only loadNetDate, so the
            // header tags are not requested again.
            forumDetailCarReputationFragment.page = 1;
            forumDetailCarReputationFragment.recyclerView.setNoMore(false);
            forumDetailCarReputationFragment.recyclerView.setLoadingMoreEnabled(true);
            forumDetailCarReputationFragment.loadNetDate();
        }

        @Override
        public void onLoadMore() {
            // The page advances before the request. netFail steps it back if the request fails.
            forumDetailCarReputationFragment.page++;
            forumDetailCarReputationFragment.loadNetDate();
        }
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_forun_detail_car_reputation;
    }

    @Override
    protected int getLoadingViewParentId() {
        return R.id.loadingLL;
    }


}
