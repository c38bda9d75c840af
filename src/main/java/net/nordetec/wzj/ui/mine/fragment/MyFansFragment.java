/*
 * Shows the current user's fans as a paged list from Api.URL_GET_FANS_LIST in MyFansAdapter. Each
 * request writes currPage and pageSize into the inherited params map and posts it with the shared
 * httpList callback. Refresh, retry and push message type 16 restart at page 1, while load-more
 * moves forward one page; the first load happens the first time the fragment becomes visible. The
 * callback reads currPage when the reply arrives to decide between replacing and appending rows,
 * then hands the page number to loadView.hideView and stores its return.
 */
package net.nordetec.wzj.ui.mine.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.MyFollowModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.mine.adapter.MyFansAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

public class MyFansFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    private LoadView loadView;

    private MyFansAdapter adapter;
    private List<MyFollowModel.MyFollowInfo> list = new ArrayList<>();
    private int currPage = 1;
    private int pageSize = 10;
    /**
     * Set from the "type" argument in initViews.
     */
    private int status;

    @Override
    protected void initViews(View view) {
        // Integer.parseInt throws if the "type" argument is null or not a whole number, so callers
        // must pass a numeric string.
        status = Integer.parseInt(getArguments().getString("type"));
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyFansAdapter(mParent, list);
        recycleView.setAdapter(adapter);
        // The adapter must exist before this call because loadView is given that instance.
        loadView = new LoadView(mParent, ll_top, this).setRefreshLayout(refreshLayout).setAdapter(adapter).setNoDataImg(R.drawable.order_no_data).setText1("暂无粉丝～");
    }

    private void loadNetData() {
        // params comes from the base class and is reused; both keys are overwritten on each call
        // while any other entries it holds are sent unchanged.
        params.put("currPage", currPage + "");
        params.put("pageSize", pageSize + "");
        new HttpStringParams(Api.URL_GET_FANS_LIST, mParent, params, progressTitle, httpList).post();
    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
    }


    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadNetData();
    }

    /**
     * One callback instance serves every request, so it sees currPage as it stands when the reply
     * arrives, not as it was when the request was sent.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean bean) {
            super.onSuccess(bean);
            // The list is cleared on page 1 only when the reply is a success, so a page-1 reply that
            // is not a success keeps the current rows.
            if (currPage == 1 && AbDataUtils.isSuccess(bean))
                list.clear();
            progressTitle = null;
            Logger.e("beanBaseHttpBean", bean.toString());
            if (AbDataUtils.isSuccess(bean)) {
                // Fan rows reuse the MyFollowModel structure, and its data list is appended only
                // when it is non-empty.
                List<MyFollowModel.MyFollowInfo> list1 = AbJsonUtils.parseObject(bean, MyFollowModel.class).data;
                if (!StringUtils.isEmptyList(list1)) {
                    list.addAll(list1);
                }
            }
            // Runs for success and non-success replies alike, always with false; only onFail
            // passes true.
            currPage = loadView.hideView(currPage, false);
        }

        @Override
        public void onFail() {
            super.onFail();
            currPage = loadView.hideView(currPage, true);
        }
    };

    @Override
    public void onFragmentShow(boolean isVisibleToUser) {
        super.onFragmentShow(isVisibleToUser);
        // mParent must be set before the first load, since it is passed to the request.
        if (isVisibleToUser && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            loadNetData();
        }
    }

    @Override
    public void PushMessage(MessageModel msg) {
        super.PushMessage(msg);
        // A message of type 16 reloads page 1, but only while this fragment is visible to the
        // user.
        if (msg.getType() == 16) {
            if (getUserVisibleHint()) {
                currPage = 1;
                loadNetData();
            }
        }
    }
}
