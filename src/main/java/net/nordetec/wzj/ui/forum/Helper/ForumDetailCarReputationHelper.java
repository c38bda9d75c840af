/*
 * Loads praise entries (PraiseModel items) into a recycler view list for three screens: one
 * forum's paged entries, the current user's praise entries from the collect request, and the
 * praise entries from the current user's publish request. Each method posts a string map through a
 * params object. In the callback it updates the caller's praise list in place, notifies the
 * adapter and sets the fragment's state: content, no data or failure. Every success and failure
 * path ends with finishLoadOrRefresh so the fragment's refresh or load-more indicator stops.
 */
package net.nordetec.wzj.ui.forum.Helper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.bean.CollectListModel;
import net.nordetec.wzj.bean.ForumCardModel;
import net.nordetec.wzj.bean.PraiseModel;
import net.nordetec.wzj.bean.PublishListModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CollectListParamsBean;
import net.nordetec.wzj.bean.net.ListPraiseParamsBean;
import net.nordetec.wzj.bean.net.Params.ListPraiseParams;
import net.nordetec.wzj.bean.net.Params.MyCollectParams;
import net.nordetec.wzj.bean.net.Params.MyPublishParams;
import net.nordetec.wzj.bean.net.PublishListParamsBean;
import net.nordetec.wzj.ui.forum.adapter.ForumDetailReputationAdapter;
import net.nordetec.wzj.ui.forum.fragment.ForumDetailCarReputationFragment;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;

public class ForumDetailCarReputationHelper {
    /**
     * Caller-owned list of praise items, cleared and refilled in place; the reference itself never
     * changes.
     */
    private List<PraiseModel> praiseModelList;
    private ForumDetailReputationAdapter detailAllAdapter;
    private XRecyclerView recyclerView;
    private ForumDetailCarReputationFragment forumDetailCarReputationFragment;

    public ForumDetailCarReputationHelper(List<PraiseModel> praiseModelList, ForumDetailReputationAdapter detailAllAdapter, XRecyclerView recyclerView,ForumDetailCarReputationFragment forumDetailCarReputationFragment) {
        this.praiseModelList = praiseModelList;
        this.detailAllAdapter = detailAllAdapter;
        this.recyclerView = recyclerView;
        this.forumDetailCarReputationFragment = forumDetailCarReputationFragment;
    }
    /**
     * Fetches one page of praise entries for a forum; page 1 replaces the list and later pages
     * append to it. No login id is sent with this request.
     */
    public void loadDataFromForumDetailActivity(String forumId, final int pageSize, final int currentPage){
        Map<String,String> pama =new HashMap<>();
        pama.put("pageSize",pageSize+"");
        pama.put("currentPage",currentPage+"");
        // The forum id is read from the fragment's "id" argument. The fragment must have its
        // arguments set before this runs, since getArguments() returns null otherwise.
        pama.put("forumId",forumDetailCarReputationFragment.getArguments().getString("id"));
        new ListPraiseParams(pama, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ListPraiseParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<ListPraiseParamsBean> bean) {
                ListPraiseParamsBean result = bean.getResult();
                if (result != null) {
                    List<PraiseModel> data = result.getData();
                    // If result is present but data is null, the list and load view stay unchanged
                    // and only finishLoadOrRefresh runs.
                    if (data != null) {
                        // The end-of-list check runs before the list update. With pageSize 20, a
                        // page of 7 disables load-more and shows the no-more footer, and the 7
                        // items are still added below.
                        if (data.size() < pageSize) {
                            recyclerView.setLoadingMoreEnabled(false);
                            recyclerView.setNoMore(true);
                        }
                        // Content or no-data state is only decided on the first page; on later
                        // pages the load view is left as it is, even for an empty page.
                        if (currentPage == 1) {
                            if (data.size() == 0) {
                                forumDetailCarReputationFragment.netNoData();
                            } else {
                                forumDetailCarReputationFragment.hideloadView();
                            }
                            praiseModelList.clear();
                        }
                        praiseModelList.addAll(data);
                        detailAllAdapter.notifyDataSetChanged();
                    }
                } else {
                    forumDetailCarReputationFragment.netNoData();
                }
                forumDetailCarReputationFragment.finishLoadOrRefresh();

            }

            @Override
            public void onFail() {
                super.onFail();
                forumDetailCarReputationFragment.netFail();
                forumDetailCarReputationFragment.finishLoadOrRefresh();
            }
        }).post();
    }

    /**
     * Loads the current user's praise entries from the collect request, with no paging, replacing
     * the list only when at least one entry is returned.
     */
    public void loadDataFromForumMyColllectViewActivity() {
        String loginId = Constant.getUserInfo().getLoginId();
        Map<String,String> pma= new HashMap<>();
        pma.put("loginId",loginId);
        new MyCollectParams(pma, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CollectListParamsBean> bean) {
                super.onSuccess(bean);
                CollectListParamsBean result = bean.getResult();
                // A null result is mapped to null data so it falls into the no-data branch instead
                // of failing on the getData call.
                List<CollectListModel> data = result == null ? null : result.getData();
                if (data != null && data.size() > 0) {
                    List<PraiseModel> myPraise = data.get(0).getMyPraise();
                    if (myPraise != null && myPraise.size() > 0) {
                        praiseModelList.clear();
                        praiseModelList.addAll(myPraise);
                        detailAllAdapter.notifyDataSetChanged();
                        forumDetailCarReputationFragment.hideloadView();
                    } else {
                        forumDetailCarReputationFragment.netNoData();
                    }
                    forumDetailCarReputationFragment.finishLoadOrRefresh();
                } else {
                    forumDetailCarReputationFragment.netNoData();
                    forumDetailCarReputationFragment.finishLoadOrRefresh();
                }


            }

            @Override
            public void onFail() {
                super.onFail();
                forumDetailCarReputationFragment.netFail();
                forumDetailCarReputationFragment.finishLoadOrRefresh();
            }
        }).post();
    }

    /**
     * Loads the logged-in user's praise entries from the publish request; only the praise part of
     * the first data element fills this list.
     */
    public void loadDataFromForumMinePublishActivity() {
        String loginId = Constant.getUserInfo().getLoginId();
        Map<String,String> pma =new HashMap<>();
        pma.put("loginId",loginId);
        new MyPublishParams(pma, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<PublishListParamsBean> bean) {
                super.onSuccess(bean);
                List<PublishListModel> data = bean.getResult() == null ? null : bean.getResult().getData();
                if (data != null && data.size() > 0) {
                    List<ForumCardModel> forumCardData = data.get(0).getForumCardData();
                    List<PraiseModel> praiseData = data.get(0).getPraiseData();
                    if (forumCardData != null){
                        forumCardData.size();
                    }
                    // An empty or null praise list shows no data and leaves the current list
                    // untouched, whatever the card data contains.
                    if (praiseData != null && praiseData.size() > 0){
                        praiseModelList.clear();
                        praiseModelList.addAll(praiseData);
                        detailAllAdapter.notifyDataSetChanged();
                        forumDetailCarReputationFragment.hideloadView();
                    }else {
                        forumDetailCarReputationFragment.netNoData();
                    }
                    forumDetailCarReputationFragment.finishLoadOrRefresh();
                } else {
                    forumDetailCarReputationFragment.netNoData();
                    forumDetailCarReputationFragment.finishLoadOrRefresh();
                }
            }

            // Failure leaves the list as it was and shows the network-failure state.
            @Override
            public void onFail() {
                super.onFail();
                forumDetailCarReputationFragment.netFail();
                forumDetailCarReputationFragment.finishLoadOrRefresh();
            }
        }).post();
    }

}
