/*
 * Shows a paged list of birthday-themed numbers loaded from the server, with pull-to-refresh,
 * load-more and a retry hook. initData wires the refresh layout, RecyclerView, adapter and
 * SearchLoadView to one shared list, then loads page 1. loadNetData posts birthdayType, currPage
 * and pageSize. A successful response replaces the list on page 1 and appends to it on later
 * pages. After both success and failure, loadView.hideView decides the next value of currPage.
 * Refresh, retry and load-more all call loadNetData and differ only in how they set currPage
 * first.
 */
package net.nordetec.wzj.ui.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectBirthdayNumParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.numberList.FirstSearchActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.SearchLoadView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

/**
 * 主题号码-生日
 */
public class BirthdayThemeActivity extends BaseLoadingFragmentActivity implements OnRefreshListener, OnLoadMoreListener, SearchLoadView.OnNetWorkListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_birthday;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }


    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private MainFirstAdapter adapter;
    private List<PublishModel> list = new ArrayList<>();
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.ll_list2)
    LinearLayout ll_list2;
    private SearchLoadView loadView;

    @Override
    protected void initData() {
        super.initData();
        setTitle("生日靓号");
        ActionbarMenuImageView righImage = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this,R.layout.layout_actionbar_menu_icon);
        righImage.setImageDrawable(getResources().getDrawable(R.drawable.search_gray_icon));
        righImage.setPadding(0,0,0,0);
        mActionbarBasic.addMenuItem(righImage);
        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setFocusable(false);
        // The adapter holds the same list instance that the callbacks fill, so the list must be
        // changed in place and never reassigned.
        adapter = new MainFirstAdapter(list,this);
        recycleView.setAdapter(adapter);
        // The loader receives the adapter, refresh layout and no-data image here, which is why the
        // callbacks only pass it the page and a failure flag.
        loadView = new SearchLoadView(this,ll_top,this).setAdapter(adapter).setRefreshLayout(refreshLayout).setNoDataImg(R.drawable.no_search_img);
        // Ensures the first request fetches page 1 even though the field already starts at 1.
        currPage=1;
        loadNetData();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BirthdayThemeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Every menu item, whatever its index, opens the search screen with the argument 1.
     */
    @Override
    public void onMenuAction(int index) {
        super.onMenuAction(index);
        FirstSearchActivity.startActivity(mContext,1);
    }

    /**
     * Page counter starting at 1, and 10 rows asked per request.
     */
    private int currPage = 1;
    private int pageSize = 10;
    protected void loadNetData() {
        Map<String,String> map = new HashMap<>();

        // The birthday type is always sent as "1" from this screen.
        map.put("birthdayType","1");
        map.put("currPage",currPage+"");
        map.put("pageSize",pageSize+"");

        new SelectBirthdayNumParams(mContext, progressTitle, map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>(){
            @Override
            public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> result) {
                super.onSuccess(result);
                // The inherited progress title is cleared after the first response, so later
                // requests pass null to the params object instead of that title.
                progressTitle=null;
                if(AbDataUtils.isSuccess(result)){
                    // Only page 1 replaces the data. For example, after pages 1 to 3 are loaded
                    // (30 rows), a refresh clears them and leaves the 10 rows of page 1.
                    if(currPage==1)list.clear();
                    List<PublishModel> lis =  result.getResult().getData();
                    if(!StringUtils.isEmptyList(lis)){
                        list.addAll(lis);
                    }
                }
                // The page is overwritten with what the loader returns. The flag is false on
                // success and true on failure, so the loader decides which page the next call
                // uses.
                currPage = loadView.hideView(currPage,false);
            }

            @Override
            public void onFail() {
                super.onFail();
                currPage = loadView.hideView(currPage,true);
            }
        }).post();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before requesting, so load-more from page 2 asks for page 3.
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh and the network retry below both restart at page 1, which makes the success
        // callback clear the list.
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }
}
