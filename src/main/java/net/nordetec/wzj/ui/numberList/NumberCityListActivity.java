/*
 * Shows a paged, pull-to-refresh list of published numbers for one category, with title, type and
 * dType taken from the launching intent. OtherTypeTitleView supplies the filter parameters, and
 * getRecommendList adds paging, dType and a status chosen from type before posting them. The
 * httpList callback fills the shared list that MainFirstAdapter displays. Refresh, network retry
 * and filter changes reset currPage to 1, while load-more increments it. Whenever the page is 1,
 * the callback clears the list. LoadView handles the empty and error views and hands back the page
 * number to continue from.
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
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbScrollListener;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.view.OtherTypeTitleView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NumberCityListActivity extends BaseLoadingFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.title_choose_ll)
    LinearLayout title_choose_ll;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    private MainFirstAdapter adapter;
    /**
     * Backing list shared with the adapter; the callback changes it in place instead of replacing
     * it.
     */
    private List<PublishModel> list = new ArrayList<>();
    /**
     * Page index starting at 1 and sent with each request; the value 1 also tells the callback to
     * replace the rows rather than append them.
     */
    private int currPage = 1;
    private int pageSize = 10;
    private OtherTypeTitleView titleView;
    private LoadView loadView;
    /**
     * Category code from the intent; it picks the status filter and is passed on to the search
     * screen.
     */
    private int type;
    private int dType;
    private int windowHeight;

    @Override
    protected void initData() {
        super.initData();
        setupFillStatusBar(view_status_bar);
        Intent intent = getIntent();
        String title=intent.getStringExtra("title");
         type=intent.getIntExtra("type", 0);
         dType=intent.getIntExtra("dType", 0);
        setTitle(title);
        ActionbarMenuImageView submitItem = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        submitItem.setImageDrawable(getResources().getDrawable(R.drawable.search_gray_icon));
        submitItem.setPadding(0,0,0,0);
        mActionbarBasic.addMenuItem(submitItem);

        // A filter change restarts at page 1, so the callback clears the old rows before adding
        // the filtered page.
        titleView = new OtherTypeTitleView(title_choose_ll, this,type, () -> {
            currPage = 1;
            getRecommendList();
        });


        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MainFirstAdapter(list,this);
        recycleView.setAdapter(adapter);

        loadView = new LoadView(mContext, ll_top, this)
                .setAdapter(adapter)
                .setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.no_qq_data)
                .setText1("抱歉，未找到您想要的商品")
                .showText1(true);

        AbScrollListener.setOnScrollListener(recycleView,iv_back_top);
        getRecommendList();

    }

    public static void startActivity(Context context,String title,int type,int dType){
        Intent intent=new Intent(context, NumberCityListActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        intent.putExtra("dType",dType);
        context.startActivity(intent);
    }

    @Event({R.id.iv_back_top})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                recycleView.scrollToPosition(0);
                break;
        }

    }


    @Override
    public void onMenuAction(int actionId) {
        super.onMenuAction(actionId);
        // Every menu action opens the search screen scoped to this list's type.
        FirstSearchActivity.startActivity(mContext,type);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page advances before the request; whichever way the request ends, the value returned
        // by hideView replaces it.
        currPage++;
        getRecommendList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage=1;
        getRecommendList();
    }

    @Override
    public void onNetWorkListener() {
        currPage=1;
        getRecommendList();
    }

    private void getRecommendList() {
        // Filter parameters come from the title view; paging and dType are added to that map on
        // every call.
        Map<String, String> map = titleView.getNetDate();

        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        map.put("dType",dType+"");

        // Types 104 and 102 request status 1 and every other type requests status 2; for example,
        // type 101 sends status=2.
        if(type==104||type==102){
            map.put("status","1");
        }else{
            map.put("status","2");

        }
        Logger.e("map","" + map.toString());
        new HttpStringParams(Api.URL_QUERY_PUBLISH_TIMELIMIT_INFO, mContext, map, progressTitle, httpList).post();

    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean t) {
            super.onSuccess(t);

            // The clear happens before the success check, so a first-page response that is not a
            // success still empties the list.
            if (currPage == 1) {
                list.clear();
            }
            // Only the first request carries progressTitle; after any successful callback, later
            // requests pass null to HttpStringParams.
            progressTitle=null;
            if (AbDataUtils.isSuccess(t)) {
                SelectPublishListParamsBean bean= AbJsonUtils.parseObject(t, SelectPublishListParamsBean.class);

                List<PublishModel> infoList = bean.getData();

                if (!StringUtils.isEmptyList(infoList)) {
                    list.addAll(infoList);
                }
            }
            // currPage is overwritten with whatever hideView returns, so LoadView controls the
            // page that the next load-more builds on.
            currPage=loadView.hideView(currPage,false);
        }

        @Override
        public void onFail() {
            super.onFail();
            // A failure goes through the same hideView path with the error flag set, which again
            // replaces currPage.
            currPage=loadView.hideView(currPage,true);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_list;
    }
}
