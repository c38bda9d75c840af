/*
 * Shows a paged list of number listings for one category, taken from the "type" and "title" intent
 * extras, with up to three auction items placed ahead of recommended items on the first page.
 * Every full reload (start, title-bar filter change, pull-to-refresh, network retry) sets currPage
 * to 1 and calls loadNetData. The auction response handler calls getRecommendList on both success
 * and failure, so the two requests run strictly one after the other. Load-more skips the auction
 * request and fetches only the next recommended page. Both requests build their parameters from
 * titleView.getNetDate(), and MainFirstAdapter renders the shared list field.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.Params.SelectAuctionListParams;
import net.nordetec.wzj.bean.net.SelectAuctionListParamsBean;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.cityActivity.UnifiedBase;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.numberUtil.ReckonNumberActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbScrollListener;
import net.nordetec.wzj.utils.AbSetPublishInfo;
import net.nordetec.wzj.utils.AbTitleViewUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.view.OtherTypeTitleView;
import net.nordetec.wzj.widget.LoadingFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NumberTypeListActivity extends BaseLoadingFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.title_choose_ll)
    LinearLayout title_choose_ll;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;
    @ViewInject(R.id.iv_reckon_phone_bg)
    ImageView iv_reckon_phone_bg;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    private OtherTypeTitleView titleView;
    private MainFirstAdapter adapter;
    private LoadingFragment loadingFragment;
    private LoadView loadView;

    /**
     * Category code from the intent, default 0. It is sent as the "type" parameter of both
     * requests; type 1 also shows the reckon entry and the extra LoadView button, and types 1, 2
     * and 5 get city handling in getRecommendList.
     */
    private int type;

    /**
     * Auction items from the latest auction request, kept apart from list so that page 1 of the
     * recommended list can be rebuilt as these items followed by the new results.
     */
    private List<PublishModel> jinpaiList = new ArrayList<>();
    /**
     * The adapter is constructed with this same instance, so rows are changed in place with clear
     * and addAll rather than by replacing the list.
     */
    private List<PublishModel> list = new ArrayList<>();

    /**
     * Page of the recommended list to request; the auction request ignores it and always asks for
     * page 1.
     */
    private int currPage = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_list;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setupFillStatusBar(view_status_bar);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        type = intent.getIntExtra("type", 0);
        setTitle(title);
        AbTitleViewUtils.setSearchIcon(this, mActionbarBasic);

        // Any filter change in the title bar restarts from page 1 and runs both requests again.
        titleView = new OtherTypeTitleView(title_choose_ll, this, type, new OtherTypeTitleView.NumberTitleViewCallBack() {
            @Override
            public void doSomeThing() {
                //请求网络获取竞拍列表
                currPage = 1;
                loadNetData();
            }
        });
        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MainFirstAdapter(list, this);
        recycleView.setAdapter(adapter);

        // After each recommended response, LoadView is asked through hideView to settle the page
        // counter.
        loadView = new LoadView(mContext, ll_top, this)
                .setAdapter(adapter)
                .setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.no_qq_data)
                .setText1("抱歉，未找到您想要的商品")
                .showText1(true);
        // Only category 1 shows the extra LoadView button and the floating image that opens
        // ReckonNumberActivity.
        if (type == 1) {
            loadView.showBtWith(true);
            iv_reckon_phone_bg.setVisibility(View.VISIBLE);
        }

        AbScrollListener.setOnScrollListener(recycleView, iv_back_top);
        loadNetData();
    }

    public static void startActivity(Context context, String title, int type) {
        Intent intent = new Intent(context, NumberTypeListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String title, int type, UnifiedBase city) {
        Intent intent = new Intent(context, NumberTypeListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("city", city);
        context.startActivity(intent);
    }

    @Event({R.id.iv_back_top, R.id.iv_reckon_phone_bg})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                //回到顶部
                recycleView.scrollToPosition(0);
                break;
            case R.id.iv_reckon_phone_bg:
                ReckonNumberActivity.startActivity(mContext);
                break;
        }
    }

    @Override
    public void onMenuAction(int id) {
        super.onMenuAction(id);
        // Every menu action, whatever its id, opens the search screen for the current category
        // after the base handling.
        FirstSearchActivity.startActivity(mContext, type);
    }

    protected void loadNetData() {
        // The dialog shown here is dismissed only in httpList, after the recommended request ends,
        // because this request always leads into that one.
        loadingFragment = LoadingFragment.showLoading(mContext, progressTitle);
        //先取竞拍列表的前3条，回调后再请求推荐列表
        Map<String, String> map = titleView.getNetDate();
        // Auction paging is fixed at page 1 with size 3, whatever currPage holds.
        map.put("currPage", "1");
        map.put("pageSize", "3");
        map.put("type", type + "");
        SelectAuctionListParams http = new SelectAuctionListParams(map, jinPaiHttp);
        http.post();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only the recommended request advances. For example, page 2 appends the next 10
        // recommended items after the rows page 1 already holds, including its auction items.
        currPage++;
        getRecommendList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currPage = 1;
        //竞拍列表不分页，先把竞拍的取出来，分页后就不展示出竞拍。
        loadNetData();
    }


    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>> jinPaiHttp = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectAuctionListParamsBean> result) {
            super.onSuccess(result);
            // Cleared only during a full reload; every path that calls loadNetData has set
            // currPage to 1 first.
            if (currPage == 1) {
                jinpaiList.clear();
            }
            // After the first response progressTitle is null, so later calls to
            // LoadingFragment.showLoading and HttpStringParams pass null instead of the initial
            // title.
            progressTitle = null;
            if (AbDataUtils.isSuccess(result)) {
                List<AuctionDetailParamsBean> jinPaiData = result.getResult().getData();
                if (!StringUtils.isEmptyList(jinPaiData)) {
                    //加入数据
                    for (int j = 0; j < jinPaiData.size(); j++) {
                        PublishModel model = new PublishModel();
                        AbSetPublishInfo.setPublishInfo(jinPaiData.get(j), model);
                        // Inserting at size() appends, so auction items keep the server's order.
                        jinpaiList.add(jinpaiList.size(), model);
                    }
                }
            } else {
                ToastUtils.showToast(mContext, result.getResultDesc());
            }
            // Called on both success and failure so the recommended list, and the dismissal of the
            // loading dialog that comes with it, always follow.
            getRecommendList();
        }

        @Override
        public void onFail() {
            super.onFail();
            getRecommendList();
        }
    };


    @Override
    public void onNetWorkListener() {
        //竞拍列表不分页，先把竞拍的取出来，分页后就不展示出竞拍。
        currPage = 1;
        loadNetData();
    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean result) {
            super.onSuccess(result);
            // On page 1 the list is rebuilt as the current auction items followed by this
            // response's data, e.g. 3 auction items plus 10 recommended items gives 13 rows.
            if (currPage == 1) {
                list.clear();
                list.addAll(jinpaiList);
            }
            progressTitle = null;
            Logger.e("beanBaseHttpBean", result.toString());
            if (AbDataUtils.isSuccess(result)) {
                SelectPublishListParamsBean bean = AbJsonUtils.parseObject(result, SelectPublishListParamsBean.class);
                List<PublishModel> data = bean.getData();
                if (!StringUtils.isEmptyList(data)) {
                    list.addAll(data);
                }
            }
            // The page counter becomes whatever LoadView.hideView returns for the current page;
            // false marks a response that arrived.
            currPage = loadView.hideView(currPage, false);
            LoadingFragment.dismiss(loadingFragment);
        }

        @Override
        public void onFail() {
            super.onFail();
            // true marks the failed request when LoadView.hideView recomputes the page counter.
            currPage = loadView.hideView(currPage, true);
            LoadingFragment.dismiss(loadingFragment);
        }
    };

    //获取推荐数据
    private void getRecommendList() {
        Map<String, String> map = titleView.getNetDate();
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        map.put("type", type + "");
        // For types 1, 2 and 5 at most one city key is sent. If the title view supplied cityId,
        // cityName is dropped. Otherwise cityName is filled from the saved Location setting when
        // that is non-empty, and removed when it is empty.
        if (type == 1 || type == 2 || type == 5) {
            if (!map.containsKey("cityId")) {
                String loc = FileUtils.getSetting("Location");
                if (!StringUtils.isEmpty(loc)) {
                    map.put("cityName", loc + "");
                } else {
                    map.remove("cityName");
                }
            } else {
                map.remove("cityName");
            }
        }
        Logger.e("map", map.toString());
        new HttpStringParams(Api.URL_SELECT_PUBLISH_LIST, mContext, map, progressTitle, httpList).post();
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
