/*
 * Shows the paged list of QQ number listings from a fixed endpoint, with a filter bar built for
 * type 11 and a search icon in the action bar. Initial setup, a filter change, refresh, load-more
 * and network retry each set currPage and call loadNetData, which sends the filter map plus
 * paging. The callback clears the list on page 1, appends the parsed items and shows the server's
 * message on a non-success result. It then lets LoadView return the page number to keep.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbScrollListener;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.view.OtherTypeTitleView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *   精选QQ靓号
 */
public class QQNumberListActivity extends BaseLoadingFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.title_choose_ll)
    LinearLayout title_choose_ll;
    private LoadView loadView;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;
    @ViewInject(R.id.scrollView)
    NestedScrollView scrollView;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    private OtherTypeTitleView titleView;

    private int windowHeight;


    private List<PublishModel> list = new ArrayList<>();
    private MainFirstAdapter adapter;
    private int currPage = 1;
    private int pageSize = 10;
    private String selectStr;
    /**
     * Category 11 configures the filter bar and is passed to the search screen; loadNetData does
     * not send it.
     */
    private int type = 11;
    private int sortType = 1;
    private String[] text = {"默认排序","价格从低到高","价格从高到低","最新发布"};
    @ViewInject(R.id.iv_sort)
    ImageView iv_sort;

    @Override
    protected void initData() {
        super.initData();
        setTitle("精选QQ靓号");//标题
        ActionbarMenuImageView menuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this,R.layout.layout_actionbar_menu_icon);
        menuImageView.setImageDrawable(getResources().getDrawable(R.drawable.search_gray_icon));
        menuImageView.setPadding(0,0,0,0);
        mActionbarBasic.addMenuItem(menuImageView);
        setupFillStatusBar(view_status_bar);
        // The filter bar has to exist before the first loadNetData, which reads its selections; a
        // filter change restarts at page 1.
        titleView = new OtherTypeTitleView(title_choose_ll,this, type, new OtherTypeTitleView.NumberTitleViewCallBack() {
            @Override
            public void doSomeThing() {
                currPage = 1;
                loadNetData();
            }
        });
        AbToolRefreshView.setRefreshLayout(mContext,refreshLayout,this,this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MainFirstAdapter(list,this);
        recycleView.setAdapter(adapter);
        // The empty state shows only the no-search image, with the first text line hidden.
        loadView = new LoadView(mContext,ll_top,this).setAdapter(adapter).setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.no_search_img).showText1(false);

        // Links iv_back_top to the list's scrolling through AbScrollListener; tapping it jumps
        // back to the top.
        AbScrollListener.setOnScrollListener(recycleView,iv_back_top);

        // First request, for page 1.
        loadNetData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_list;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
    }


    public static void startActivity(Context context){
        context.startActivity(new Intent(context, QQNumberListActivity.class));
    }


    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
        //跳转到搜索界面
        FirstSearchActivity.startActivity(mContext, type);
    }


    /**
     * 加载网络数据
     */
    protected void loadNetData(){
        // The filter selections form the base map, and the paging keys are put on top.
        Map<String, String> params = titleView.getNetDate();
        params.put("currPage",currPage+"");
        params.put("pageSize",pageSize+"");
        new HttpStringParams(Api.URL_QUERY_HOT_QQ_PUBLISH,mContext,params,progressTitle,httpCallBack).post();
    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCallBack = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean object) {
            super.onSuccess(object);
            // On page 1 the list is cleared before the result is checked, so the old items are
            // dropped even when the server reports failure.
            if(currPage == 1){
                list.clear();
            }
            // After the first response progressTitle is null, so later requests pass no loading
            // title.
            progressTitle = null;
            if(AbDataUtils.isSuccess(object)){
                String result = object.getResult().toString();
                SelectPublishListParamsBean bean = JSON.parseObject(result, new TypeReference<SelectPublishListParamsBean>() {});
                List<PublishModel> data = bean.getData();
                if(!StringUtils.isEmptyList(data)){
                    list.addAll(data);
                    // The adapter is notified here only when new items were appended.
                    adapter.notifyDataSetChanged();
                }
            }else{
                // A non-success result shows the server's resultDesc as a toast.
                ToastUtils.showToast(mContext,object.getResultDesc());
            }
            // Runs for every response that reaches onSuccess, and its return value becomes
            // currPage.
            currPage = loadView.hideView(currPage,false);
        }

        @Override
        public void onFail() {
            super.onFail();
            // A network failure calls hideView with true, and its return value becomes currPage.
            currPage = loadView.hideView(currPage,true);
        }
    };



    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increment first so that the request asks for the next page.
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onNetWorkListener() {//网络异常监听
        // A retry after a network error restarts from page 1.
        currPage = 1;
        loadNetData();
    }

    @Event(value = {R.id.iv_back_top,R.id.tv_sort})
    private void onClickListener(View view){
        switch (view.getId()){
            case R.id.iv_back_top://回到顶部
                // Jumps the list to its first item.
                recycleView.scrollToPosition(0);
                break;
        }
    }
}
