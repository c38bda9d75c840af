/*
 * Lists quiz rounds in pages of 10 inside a pull-to-refresh layout. onRefresh resets currPage to
 * 1, onLoadMore advances it, and both call sendHttp with the current page. complete then notifies
 * the adapter, ends both refresh animations and decides from the item count whether more pages may
 * exist. A listener stored in CountdownTime's static field reloads when a countdown ends, and
 * release_BaseTitleFragmentActivity releases it.
 */
package net.nordetec.wzj.ui.AnswerActivity.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AnswerListModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AnswerListParams;
import net.nordetec.wzj.ui.AnswerActivity.adapter.AnswerListAdapter;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.countdown.CountdownTime;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 闯关答题
 */

public class AnswerListActivity extends BaseTitleFragmentActivity implements OnRefreshListener, OnLoadMoreListener {
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * currPage starts at 1, and pageSize is sent with every request.
     */
    private int currPage = 1;
    private int pageSize = 10;

    private List<AnswerListModel.AnswerListInfo> list = new ArrayList<>();
    private AnswerListAdapter adapter;
    private CountdownTime.OnTimeCountdownOverListener countdownOverListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_list;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        setTitle("闯关答题");

        // Registers this activity as both the refresh listener and the load-more listener.
        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));

        recycleView.addItemDecoration(new SpaceItemDecoration(0, 30, 0, 0));

        adapter = new AnswerListAdapter(mContext, R.layout.item_answer_list, list);

        recycleView.setAdapter(adapter);

        countdownOverListener = new CountdownTime.OnTimeCountdownOverListener() {
            @Override
            public void onTimeCountdownOver() {
                // Reloads whatever page currPage points at; results are appended unless that is
                // page 1.
                sendHttp();
            }
        };
        // The static field holds one listener at a time, so assigning here replaces any earlier
        // one. The release call in release_BaseTitleFragmentActivity hands it back when this
        // screen goes away.
        CountdownTime.onTimeCountdownOverListener = countdownOverListener;

        sendHttp();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AnswerListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {
        CountdownTime.releaseOnTimeCountdownOverListener(countdownOverListener);
    }

    @Event(value = {R.id.tv_answer_rule})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_answer_rule:

                AnswerRuleActivity.startActivity(mContext);

                break;
        }
    }

    private void sendHttp() {
        params.put("currPage", "" + currPage);
        params.put("pageSize", "" + pageSize);
        new AnswerListParams(mContext, progressTitle, params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AnswerListModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<AnswerListModel> result) {
                super.onSuccess(result);
                // After the first successful response progressTitle is null, so later requests
                // pass null as the progress title.
                progressTitle = null;
                if (AbDataUtils.isSuccess(result)) {
                    List<AnswerListModel.AnswerListInfo> resultList = result.getResult().data;
                    if (!StringUtils.isEmptyList(resultList)) {
                        // Page 1 replaces the list only when it brings items; an empty result
                        // leaves the old items in place.
                        if (currPage == 1)
                            list.clear();
                        list.addAll(resultList);
                    }
                } else {
                    ToastUtils.showToast(mContext, result.getResultDesc());
                }
                complete();
            }

            @Override
            public void onFail() {
                // Undoes the increment from onLoadMore so the next load-more retries the same
                // page; page 1 stays at 1.
                if (currPage > 1)
                    currPage--;
                complete();
                super.onFail();
            }
        }).post();
    }

    private void complete() {
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The literal 10 matches pageSize. With currPage 2 and 15 items, 15 < 20, so loading
        // stops; with 20 items it stays enabled.
        if (adapter.getItemCount() < currPage * 10) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currPage++;
        sendHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        sendHttp();
    }
}
