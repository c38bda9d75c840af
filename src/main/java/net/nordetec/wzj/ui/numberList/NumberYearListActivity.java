/*
 * Lists number listings for one year, starting from the "year" intent extra, with a collapsible
 * four-column grid for picking another year. Start, title-bar filter change, year pick,
 * pull-to-refresh and network retry all set currPage to 1 before calling loadNetData, while
 * load-more increments it first. Each request sends the title-bar parameters plus the fixed type
 * 1, the page and the year to the publish-list endpoint. httpCallBack then clears the shared list
 * on page 1, appends the parsed results and lets LoadView settle the page counter.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.ScreenInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.numberList.adapter.YearAdapter;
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

/**
 * @Description: 某一年号码
 */

public class NumberYearListActivity extends BaseLoadingFragmentActivity implements OnRefreshListener,
        OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.layout_selector)
    LinearLayout layout_selector;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;
    @ViewInject(R.id.yearRecycleView)
    RecyclerView yearRecycleView;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.iv_open)
    ImageView iv_open;
    @ViewInject(R.id.iv_close)
    ImageView iv_close;
    @ViewInject(R.id.tv_year)
    TextView tv_year;
    @ViewInject(R.id.tv_openOrClose)
    TextView tv_openOrClose;
    private OtherTypeTitleView titleView;
    private MainFirstAdapter adapter;
    private LoadView loadView;

    private int windowHeight;

    private List<PublishModel> list = new ArrayList<>();
    private List<ScreenInfo> yearList = new ArrayList<>();

    private int currPage = 1;
    private int pageSize = 10;
    /**
     * Fixed at 1 and never changed here; it is passed to OtherTypeTitleView and sent as the "type"
     * request parameter.
     */
    private int type = 1;
    /**
     * Currently chosen year as text. The requests, the screen title, tv_year and the adapter's
     * search content all follow it.
     */
    private String year;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_year_number_list;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setupFillStatusBar(view_status_bar);

        Intent intent = getIntent();
        year = intent.getStringExtra("year");
        setTitle(year);

        tv_year.setText(year + "");

        titleView = new OtherTypeTitleView(layout_selector, this, type, new OtherTypeTitleView.NumberTitleViewCallBack() {
            @Override
            public void doSomeThing() {
                currPage = 1;
                loadNetData();
            }
        });

        yearRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Builds 60 entries from 2019 down to 1960, newest first. The entry equal to year starts
        // selected; if year lies outside that range, none is selected. year must be non-null here
        // because equals is called on it.
        for (int i = 2019; i > 2019 - 60; i--) {
            if (year.equals(i + "")) {
                yearList.add(new ScreenInfo(i + "", true));
            } else {
                yearList.add(new ScreenInfo(i + "", false));
            }
        }

        YearAdapter yearAdapter = new YearAdapter(mContext, R.layout.item_year_layout, yearList);
        yearRecycleView.setAdapter(yearAdapter);
        // Picking a year updates every place that shows it, collapses the grid and reloads from
        // page 1.
        yearAdapter.setOnSelectClickListener(year -> {
            this.year = year;
            setTitle(year + "");
            tv_year.setText(year + "");
            currPage = 1;
            setOpenOrClose(false);
            loadNetData();
        });

        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MainFirstAdapter(list, this);
        adapter.setMyPublish(111);
        recycleView.setAdapter(adapter);

        loadView = new LoadView(mContext, ll_top, this)
                .setAdapter(adapter)
                .setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.no_qq_data)
                .setText1("未搜索到您想要的号码！")
                .setText1Color(0xffffffff)
                .showText1(true);

        AbScrollListener.setOnScrollListener(recycleView, iv_back_top);
        loadNetData();
    }

    /**
     * The title argument is stored as the "year" extra, which initData also uses as the screen
     * title.
     */
    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, NumberYearListActivity.class);
        intent.putExtra("year", title);
        context.startActivity(intent);
    }

    protected void loadNetData() {
        //获取数据
        Map<String, String> map = titleView.getNetDate();
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        map.put("type", type + "");
        map.put("year", year + "");
        // The adapter receives the year as its search content on every request.
        adapter.setSearchContent(year);
        HttpStringParams http = new HttpStringParams(Api.URL_SELECT_PUBLISH_LIST, mContext, map,
                progressTitle, httpCallBack);
        http.post();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is appended on success, because the list is cleared only when currPage is
        // 1.
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    @Event({R.id.iv_back_top, R.id.ll_open})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                //回到顶部
                recycleView.scrollToPosition(0);
                break;
            case R.id.ll_open:
                // The grid's current visibility decides the toggle, and setOpenOrClose switches
                // the label and icons together with it.
                if (yearRecycleView.getVisibility() == View.VISIBLE) {
                    setOpenOrClose(false);
                } else {
                    setOpenOrClose(true);
                }
                break;
        }
    }

    /**
     * Keeps the label text, the grid visibility and the open and close icons in step: true expands
     * the year grid, false collapses it.
     */
    private void setOpenOrClose(boolean isOpen) {
        if (isOpen) {
            tv_openOrClose.setText("点击收起全部年份");
            yearRecycleView.setVisibility(View.VISIBLE);
            iv_open.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            tv_openOrClose.setText("点击展开全部年份");
            yearRecycleView.setVisibility(View.GONE);
            iv_open.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
        }
    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCallBack = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean result) {
            super.onSuccess(result);
            if (currPage == 1) {
                list.clear();
            }
            progressTitle = null;
            if (AbDataUtils.isSuccess(result)) {
                // The result object is turned into a JSON string and parsed again into
                // SelectPublishListParamsBean to reach its data list.
                List<PublishModel> publishList = JSON.parseObject(result.getResult().toString(),
                        new TypeReference<SelectPublishListParamsBean>() {
                        }).getData();
                if (!StringUtils.isEmptyList(publishList)) {
                    list.addAll(publishList);
                    // The adapter is notified here only when new rows arrived.
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(mContext, result.getResultDesc());
            }
            // currPage becomes the value LoadView.hideView returns for the current page; false
            // marks a received response, while onFail passes true.
            currPage = loadView.hideView(currPage, false);
        }

        @Override
        public void onFail() {
            super.onFail();
            currPage = loadView.hideView(currPage, true);
        }
    };

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}
