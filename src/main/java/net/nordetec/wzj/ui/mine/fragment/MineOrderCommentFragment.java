/*
 * Shows the comments a user has received, paged 10 at a time, with refresh, load-more and network
 * retry. The user id comes from the "type" argument and is sent as loginId with currPage and
 * pageSize through SelectOrderCommentParams. Page 1 replaces the list and later pages append. Each
 * response passes currPage through LoadView.hideView, and the result becomes the next page. The
 * first request waits for the fragment's first show.
 */
package net.nordetec.wzj.ui.mine.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.OrderCommentModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectOrderCommentParams;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.mine.adapter.OrderCommentAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

/**
 * @描述 我的订单评论
 */
public class MineOrderCommentFragment extends BaseLoadingFragment implements OnLoadMoreListener, OnRefreshListener, LoadView.OnNetWorkListener {

    private LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    private OrderCommentAdapter adapter;

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    private String loginId;
    /**
     * The same list instance is shared with the adapter and changed in place.
     */
    private List<OrderCommentModel.OrderCommentInfo> list = new ArrayList<>();
    private int currPage = 1;
    private int pageSize = 10;
    private LoadView loadView;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }

    @Override
    protected void initViews(View view) {
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);

        adapter = new OrderCommentAdapter(mParent, R.layout.item_order_comment, list);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);


        // LoadView gets the adapter, refresh layout and empty-state image and text, and calls back
        // here for network retry.
        loadView = new LoadView(mParent, ll_top, this)
                .setAdapter(adapter)
                .setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.order_no_data)
                .setText1("该用户暂未收到评价～");
        // Despite the key name, this argument is used as the loginId of every request.
        loginId = getArguments().getString("type");
    }


    private void loadNetData() {
        Map params = new HashMap();
        // Concatenating with an empty string means a missing argument is sent as the text "null".
        params.put("loginId", "" + loginId);
        params.put("currPage", "" + currPage);
        params.put("pageSize", "" + pageSize);
        new SelectOrderCommentParams(mParent, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<OrderCommentModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<OrderCommentModel> result) {
                super.onSuccess(result);
                // After the first success, later requests pass null as the progress text.
                progressTitle = null;
                // On a non-success result nothing is shown to the user, unlike the order lists
                // that toast the description; hideView still runs below.
                if (AbDataUtils.isSuccess(result)) {
                    // Page 1 replaces existing rows so a refresh does not duplicate them.
                    if (currPage == 1) {
                        list.clear();
                    }
                    // The result is already typed, so no JSON parsing step is needed. When
                    // StringUtils.isEmptyList reports the data empty, nothing is added, and page 1
                    // ends up empty after the clear.
                    List<OrderCommentModel.OrderCommentInfo> data = result.getResult().data;
                    if (!StringUtils.isEmptyList(data)) {
                        list.addAll(data);
                    }
                }
                // The flag is false after any response and true only from onFail; the returned
                // value is stored as the next page.
                currPage = loadView.hideView(currPage, false);
            }

            @Override
            public void onFail() {
                super.onFail();
                currPage = loadView.hideView(currPage, true);
            }
        }).post();
    }

    @Override
    public void onMenuAction(int action) {
        super.onMenuAction(action);
    }

    @Override
    public void PushMessage(MessageModel message) {
        // No message type triggers a reload here; only the base handling runs.
        super.PushMessage(message);
    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so a failed load-more hands the advanced number
        // to hideView.
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onFragmentShow(boolean isFirst) {
        super.onFragmentShow(isFirst);
        // isFirstHttp is cleared before loading so only one initial request is made.
        if (isFirst && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            loadNetData();
        }
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }
}
