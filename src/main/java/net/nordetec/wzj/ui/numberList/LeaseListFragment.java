/*
 * Lists published numbers of one category in a paged RecyclerView, with a filter bar built by
 * OtherTypeTitleView on top. The type argument chooses both the filter bar's title type and the
 * type field of each request, and -1 hides the selector and leaves out the type field. Each
 * request starts from the filter map returned by titleView, adds paging and a fixed dType, and
 * posts it to the publish list endpoint, and the shared httpCallBack fills the list. The first
 * request waits until the fragment is first shown; refresh, load-more, filter changes and
 * LoadView's retry all reload by setting currPage and calling loadNetData.
 */
package net.nordetec.wzj.ui.numberList;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbScrollListener;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.view.OtherTypeTitleView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LeaseListFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.title_choose_ll)
    LinearLayout title_choose_ll;

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;

    @ViewInject(R.id.layout_selector)
    LinearLayout layout_selector;

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    private int windowHeight;

    private MainFirstAdapter adapter;
    private List<PublishModel> list = new ArrayList<>();
    private LoadView loadView;

    private int currPage = 1;
    private int pageSize = 10;
    private int type;
    private int titleType;
    private OtherTypeTitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_list;
    }


    @Override
    protected void initViews(View view) {

        // The argument must be a numeric string; 1, 2, 5 and 3 map to title types 106 to 109, -1
        // hides the selector, and any other value leaves titleType at 0.
        type = Integer.parseInt(getArguments().getString("type"));
        if (type == -1) {
            layout_selector.setVisibility(View.GONE);
        } else if (type == 1) {
            titleType = 106;
        } else if (type == 2) {
            titleType = 107;
        } else if (type == 5) {
            titleType = 108;
        } else if (type == 3) {
            titleType = 109;
        }
        /// 顶部的选择
        titleView = new OtherTypeTitleView(title_choose_ll, mParent, titleType, new OtherTypeTitleView.NumberTitleViewCallBack() {
            @Override
            public void doSomeThing() {
                // A filter change restarts from page 1.
                currPage = 1;
                loadNetData();
            }
        });

        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mParent));
        adapter = new MainFirstAdapter(list, mParent);
        recycleView.setAdapter(adapter);
        loadView = new LoadView(mParent, ll_top, this).setAdapter(adapter).setRefreshLayout(refreshLayout).setNoDataImg(R.drawable.no_search_img).showText1(false);
        // AbScrollListener ties iv_back_top to the list's scrolling; tapping the button scrolls
        // back to the first row.
        AbScrollListener.setOnScrollListener(recycleView, iv_back_top);
    }

    /**
     * Shared by every request from this fragment; it reads currPage when the response arrives.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCallBack = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean result) {
            super.onSuccess(result);
            // Page 1 clears the list before the result code is checked, so a failed first-page
            // result leaves the list empty and shows the server's description in a toast.
            if (currPage == 1) list.clear();
            progressTitle = null;

            if (AbDataUtils.isSuccess(result)) {
                // Parses the result payload into SelectPublishListParamsBean with fastjson and
                // appends its rows.
                SelectPublishListParamsBean bean = JSON.parseObject(result.getResult().toString(), new TypeReference<SelectPublishListParamsBean>() {
                });
                List<PublishModel> list1 = bean.getData();
                if (!StringUtils.isEmptyList(list1)) {
                    list.addAll(list1);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(mParent, result.getResultDesc());
            }
            // currPage becomes whatever loadView.hideView returns, with false passed here and true
            // in onFail.
            currPage = loadView.hideView(currPage, false);
        }

        @Override
        public void onFail() {
            super.onFail();
            currPage = loadView.hideView(currPage, true);
        }
    };

    protected void loadNetData() {

        // Starts from titleView's map, so the chosen filters go out with the paging fields; dType
        // is always 1, and type is added unless the fragment was opened with -1.
        Map map = titleView.getNetDate();
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        map.put("dType", "1");
        if (type != -1) {
            map.put("type", type + "");
        }
        Logger.e("map", map.toString());
        new HttpStringParams(Api.URL_SELECT_PUBLISH_LIST, mParent, map, progressTitle, httpCallBack).post();

    }

    @Event({R.id.iv_back_top})
    private void onClickListener(View view) {

        switch (view.getId()) {
            case R.id.iv_back_top: //返回顶部
                recycleView.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void onMenuAction(int action) {
        super.onMenuAction(action);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadNetData();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currPage = currPage + 1;
        loadNetData();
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
    public void onFragmentShow(boolean isVisible) {
        super.onFragmentShow(isVisible);
        // isFirstHttp makes the first visible showing load data once; later showings keep the
        // current list.
        if (isVisible && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            loadNetData();
        }
    }

}
