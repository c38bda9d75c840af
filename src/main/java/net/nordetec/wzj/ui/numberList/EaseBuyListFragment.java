/*
 * Shows the home list of hot published numbers with paging, pull-to-refresh and load-more. The
 * first request is deferred until the fragment is first shown, and later loads come from refresh,
 * load-more or network retry. Each reply is a raw BaseHttpBean, which AbJsonUtils converts into
 * SelectPublishListParamsBean before its items join the list the adapter shares. The auction image
 * opens AuctionListActivity, and the back-to-top button scrolls the list to the start.
 */
package net.nordetec.wzj.ui.numberList;

import android.annotation.TargetApi;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:
 * <p>
 * 首页车牌号
 */
public class EaseBuyListFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;

    @ViewInject(R.id.img_auction)
    ImageView img_auction;

    private MainFirstAdapter adapter;
    private LoadView loadView;

    private int windowHeight;

    private List<PublishModel> list = new ArrayList<>();

    /**
     * Page sent with each request. It is reset to 1 on refresh or retry, incremented on load-more,
     * and replaced by hideView's return value after every reply.
     */
    private int currPage = 1;
    private int pageSize = 10;

    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    protected void initViews(View view) {
        // Requires arguments carrying "type"; getArguments() returning null would throw here.
        type = getArguments().getString("type");
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MainFirstAdapter(list, getActivity());
        adapter.setMyPublish(1);
        recycleView.setAdapter(adapter);
        // The LoadView links ll_top, the adapter and the refresh layout, and calls back into this
        // fragment on network retry.
        loadView = new LoadView(mParent, ll_top, this).setAdapter(adapter).setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.no_search_img).showText1(false);
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    /**
     * Only paging keys are sent, so every page comes from the same unfiltered list.
     */
    protected void loadNetData() {
        Map<String, String> map = new HashMap<>();
        map.put("currPage", "" + currPage);
        map.put("pageSize", "" + pageSize);
        new HttpStringParams(Api.URL_QUERY_LITE_HOT_PUBLISH, mParent, map, progressTitle,
                httpCallBack).post();
    }

    /**
     * Typed as raw BaseHttpBean, because the payload is converted later with AbJsonUtils instead
     * of at parse time.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCallBack =
            new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                @Override
                public void onSuccess(BaseHttpBean baseEntity) {
                    super.onSuccess(baseEntity);
                    // The clear precedes the status check, so a page-1 reply with a failed status
                    // empties the list.
                    if (currPage == 1) {
                        list.clear();
                    }
                    progressTitle = null;
                    Logger.e("result", baseEntity.toString());
                    if (AbDataUtils.isSuccess(baseEntity)) {
                        // Assumes the successful reply's payload maps onto
                        // SelectPublishListParamsBean; a null result from this conversion would
                        // fail at getData.
                        SelectPublishListParamsBean params = AbJsonUtils.parseObject(baseEntity, SelectPublishListParamsBean.class);
                        List<PublishModel> result = params.getData();
                        if (!StringUtils.isEmptyList(result)) {
                            list.addAll(result);
                            // The adapter is refreshed only when new items were added; after a
                            // page-1 clear with no items, the refresh is left to LoadView.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(mParent, baseEntity.getResultDesc());
                    }
                    // Runs for both success and failed status; the page hideView returns becomes
                    // the next currPage.
                    currPage = loadView.hideView(currPage, false);
                }

                @Override
                public void onFail() {
                    super.onFail();
                    currPage = loadView.hideView(currPage, true);
                }
            };

    @Event({R.id.img_auction})
    private void OnClickListener(View v) {
        // Any click on the auction image opens the auction list.
        AuctionListActivity.startActivity(mParent);
    }

    @Event(R.id.iv_back_top)
    private void onClickListener(View v) {
        if (v.getId() == R.id.iv_back_top) {
            recycleView.scrollToPosition(0);
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.M)
    private void setOnScrollListener() {
        windowHeight = AppUtils.getWindowHeight() * 2;
        recycleView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > windowHeight) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onMenuAction(int actionId) {
        super.onMenuAction(actionId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currPage++;
        loadNetData();
    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onFragmentShow(boolean show) {
        super.onFragmentShow(show);
        // Loads only on the first show while mParent is set, and later shows keep the data already
        // loaded. isFirstHttp is cleared before the request, so a failed first load is not retried
        // here.
        if (show && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            // progressTitle is cleared before this deferred first load, so the request gets a null
            // title.
            progressTitle = null;
            loadNetData();
        }
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
    }
}
