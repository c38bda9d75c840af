/*
 * Loads forum post cards from the server into a list shown by a recycler view, for three screens:
 * one forum's paged post feed, the current user's collected posts, and a given user's published
 * posts. Each public method builds a string map of request fields and posts it through a params
 * object. In the callback it updates the shared card list in place, notifies the adapter, and
 * tells the fragment which state to show: content, no data or network failure. Every success and
 * failure path ends by calling finishLoadOrRefresh on the fragment, so its refresh or load-more
 * indicator stops.
 */
package net.nordetec.wzj.ui.forum.Helper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.bean.CollectListModel;
import net.nordetec.wzj.bean.ForumCardModel;
import net.nordetec.wzj.bean.ForumDetailTopModel;
import net.nordetec.wzj.bean.PublishListModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CollectListParamsBean;
import net.nordetec.wzj.bean.net.Params.MyCollectParams;
import net.nordetec.wzj.bean.net.Params.MyPublishParams;
import net.nordetec.wzj.bean.net.Params.SelectForumByForumIdParams;
import net.nordetec.wzj.bean.net.PublishListParamsBean;
import net.nordetec.wzj.bean.net.SelectForumByForumIdDataParamsBean;
import net.nordetec.wzj.bean.net.SelectForumByForumIdParamsBean;
import net.nordetec.wzj.ui.forum.adapter.ForumDetailAllAdapter;
import net.nordetec.wzj.ui.forum.fragment.ForumDetailAllFragment;
import net.nordetec.wzj.ui.forum.fragment.ForumDetailHeadView;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;

public class ForumDetailAllFragmentHelper {

    /**
     * Card list supplied by the caller and changed in place here; the helper never replaces the
     * reference, so anything else holding the same list sees each clear and addAll.
     */
    private List<ForumCardModel> forumCardModelList;
    private ForumDetailAllAdapter detailAllAdapter;
    private XRecyclerView recyclerView;
    private  ForumDetailHeadView forumDetailHeadView;
    private ForumDetailAllFragment forumDetailAllFragment;

    /**
     * Holds references only; no request is made until one of the load methods is called.
     */
    public ForumDetailAllFragmentHelper(List<ForumCardModel> forumCardModelList, ForumDetailAllAdapter detailAllAdapter, XRecyclerView recyclerView, ForumDetailHeadView forumDetailHeadView,ForumDetailAllFragment forumDetailAllFragment) {
        this.forumCardModelList = forumCardModelList;
        this.detailAllAdapter = detailAllAdapter;
        this.recyclerView = recyclerView;
        this.forumDetailHeadView = forumDetailHeadView;
        this.forumDetailAllFragment = forumDetailAllFragment;
    }

    /**
     * Fetches one page of a forum's cards plus its header items; currentPage 1 acts as a refresh,
     * and any higher page is appended to what is already listed.
     */
    public void loadDataFromForumDetailActivity(String forumId,final int pageSize,final int currentPage){
        Map<String,String> pama =new HashMap<>();
        // The login id comes from the stored user info, so Constant.getUserInfo() must be set
        // before this runs.
        pama.put("loginId", Constant.getUserInfo().getLoginId());
        pama.put("forumId",forumId);
        pama.put("pageSize",pageSize+"");
        pama.put("currentPage",currentPage+"");
        new SelectForumByForumIdParams(pama, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectForumByForumIdParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectForumByForumIdParamsBean> bean) {
                super.onSuccess(bean);
                // Only the first element of the returned data is read; it carries both the card
                // page and the header items.
                List<SelectForumByForumIdDataParamsBean> data = bean.getResult().getData();
                if (data != null && data.size() > 0) {
                    SelectForumByForumIdDataParamsBean data1 = data.get(0);
                    List<ForumCardModel> forumCardData = data1.getForumCardData();
                    if (forumCardData != null){
                        // Clearing only on the first page makes a refresh replace the list while
                        // later pages extend it.
                        if (currentPage == 1){
                            forumCardModelList.clear();
                        }
                        if (forumCardData.size() == 0){
                            forumDetailAllFragment.netNoData();
                        }else {
                            forumDetailAllFragment.hideloadView();
                        }
                        forumCardModelList.addAll(forumCardData);
                        detailAllAdapter.notifyDataSetChanged();
                        // A short page marks the end. With pageSize 10, a page of 4 cards is
                        // appended, then load-more is switched off and the no-more footer is
                        // shown. A full page of 10 leaves load-more on.
                        if (forumCardData.size() < pageSize){
                            recyclerView.setLoadingMoreEnabled(false);
                            recyclerView.setNoMore(true);
                        }
                    } else {
                        forumDetailAllFragment.netNoData();
                    }
                    // The header is updated independently of the card list, so header items still
                    // refresh when the card list is null or empty.
                    List<ForumDetailTopModel> forumCardTop = data1.getForumCardTop();
                    if (forumCardTop != null){
                        forumDetailHeadView.updaDate(forumCardTop);
                    }
                } else {
                    forumDetailAllFragment.netNoData();

                }
                forumDetailAllFragment.finishLoadOrRefresh();
            }

            @Override
            public void onFail() {
                forumDetailAllFragment.netFail();
                forumDetailAllFragment.finishLoadOrRefresh();
            }
        }).post();
    }

    /**
     * Loads the current user's collected cards in a single request with no paging, replacing the
     * whole list when any are returned.
     */
    public void loadDataFromForumMyColllectViewActivity(){
        String loginId = Constant.getUserInfo().getLoginId();
        Map<String,String> pma= new HashMap<>();
        pma.put("loginId",loginId);
        new MyCollectParams(pma, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CollectListParamsBean> bean) {
                super.onSuccess(bean);
                CollectListParamsBean result = bean.getResult();
                List<CollectListModel> data = result.getData();
                // An empty or missing data list and an empty card list both lead to the no-data
                // state, and the existing list is left as it was.
                if (data != null && data.size() > 0) {
                    List<ForumCardModel> myConForumCard = data.get(0).getMyConForumCard();
                    if (myConForumCard != null && myConForumCard.size() > 0) {
                        forumDetailAllFragment.hideloadView();
                        forumCardModelList.clear();
                        forumCardModelList.addAll(myConForumCard);
                        detailAllAdapter.notifyDataSetChanged();
                        forumDetailAllFragment.finishLoadOrRefresh();
                    } else {
                        forumDetailAllFragment.netNoData();
                    }
                } else {
                    forumDetailAllFragment.netNoData();
                }
                forumDetailAllFragment.finishLoadOrRefresh();
            }

            @Override
            public void onFail() {
                super.onFail();
                forumDetailAllFragment.netFail();
                forumDetailAllFragment.finishLoadOrRefresh();
            }
        }).post();
    }

    /**
     * Loads the cards published by the given user. userId is sent under the loginId key, so this
     * can list a user other than the one logged in. The whole list is replaced, as with collected
     * cards.
     */
    public void loadDataFromForumMinePublishActivity(String userId){
        Map<String,String> pma =new HashMap<>();
        pma.put("loginId",userId);
        new MyPublishParams(pma, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<PublishListParamsBean> bean) {
                super.onSuccess(bean);
                List<PublishListModel> data = bean.getResult().getData();
                if (data != null && data.size() > 0) {
                    List<ForumCardModel> forumCardData = data.get(0).getForumCardData();
                    data.get(0).getPraiseData();
                    if (forumCardData != null && forumCardData.size() > 0) {
                        forumDetailAllFragment.hideloadView();
                        forumCardModelList.clear();
                        forumCardModelList.addAll(forumCardData);
                        detailAllAdapter.notifyDataSetChanged();

                    } else {
                        forumDetailAllFragment.netNoData();
                    }
                } else {
                    forumDetailAllFragment.netNoData();
                }
                forumDetailAllFragment.finishLoadOrRefresh();
            }

            // On a failed request the list is not touched; only the failure state is shown.
            @Override
            public void onFail() {
                super.onFail();
                forumDetailAllFragment.netFail();
                forumDetailAllFragment.finishLoadOrRefresh();
            }
        }).post();
    }
}
