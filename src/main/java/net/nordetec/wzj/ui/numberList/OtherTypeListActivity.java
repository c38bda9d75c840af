/*
 * Shows a paged list of published items for one category, whose number arrives in the launching
 * intent. Filter choices come from OtherTypeTitleView, and pull-to-refresh and load-more come from
 * the refresh layout. Initial setup, a filter change, refresh, load-more, network retry and
 * certain push messages each set currPage and then call loadNetData, which merges the filter map
 * with paging and the category and posts it. The response callback rebuilds or extends the list
 * passed to MainFirstAdapter, then hands currPage to LoadView, whose return value becomes the next
 * page number. The sell and want-to-buy buttons open a publish screen chosen by the category
 * number.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.publish.PublishBuildingActivity;
import net.nordetec.wzj.ui.publish.PublishCompanyActivity;
import net.nordetec.wzj.ui.publish.PublishCopyrightActivity;
import net.nordetec.wzj.ui.publish.PublishOnlineStoreActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbLoginUtils;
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

/**
 *   说明  房产等其他类型的发布列表
 */
public class OtherTypeListActivity extends BaseLoadingFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.title_choose_ll)
    LinearLayout title_choose_ll;
    @ViewInject(R.id.tv_wantBuy)
    TextView tv_wantBuy;
    @ViewInject(R.id.tv_sell)
    TextView tv_sell;
    @ViewInject(R.id.line1)
    View line;
    private LoadView loadView;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    private OtherTypeTitleView titleView;
    /**
     * Category number from the "type" extra, 0 when absent. It picks the header controls in
     * initData and the publish screen on click, and it is sent as the "type" request parameter.
     */
    private int type;


    /**
     * Items handed to the adapter; cleared when page 1 succeeds and appended to on later pages.
     */
    private List<PublishModel> list = new ArrayList<>();
    private MainFirstAdapter adapter;
    /**
     * 1-based page sent as "currPage". Load-more increments it before the request, and both
     * callbacks replace it with LoadView.hideView's result.
     */
    private int currPage = 1;
    private int pageSize = 10;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        type = intent.getIntExtra("type", 0);
        setTitle(title);//标题
        setupFillStatusBar(view_status_bar);
        // Category 16 shows the want-to-buy button and its divider and relabels the sell button.
        // Every other category gets a search icon in the action bar instead, and tapping it
        // reaches onMenuAction.
        if(type == 16){//房子显示求购求租
            tv_wantBuy.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv_sell.setText("发出售");
        }else {//其他显示搜索
            ActionbarMenuImageView menuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this,R.layout.layout_actionbar_menu_icon);
            menuImageView.setImageDrawable(getResources().getDrawable(R.drawable.search_gray_icon));
            menuImageView.setPadding(0,0,0,0);
            mActionbarBasic.addMenuItem(menuImageView);
        }
        // The filter bar has to exist before loadNetData runs, because it reads the bar's current
        // selections; any filter change restarts from page 1.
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
        // LoadView is given the adapter and the refresh layout so that hideView can settle the
        // empty state and the refresh indicators after each response.
        loadView = new LoadView(mContext,ll_top,this).setAdapter(adapter).setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.no_qq_data).setText1("抱歉，未找到您想要的商品").showText1(true);

        AbScrollListener.setOnScrollListener(recycleView,iv_back_top);
        // First request: page 1 with the filter bar's initial selections.
        loadNetData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_publish_list;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
    }


    /**
     * Launch helper; title and type become the extras read in initData.
     */
    public static void startActivity(Context context,String title,int type){
        Intent intent = new Intent(context, OtherTypeListActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Event(value = {R.id.tv_sell,R.id.tv_wantBuy,R.id.iv_back_top})
    private void onClickListener(View view){
        switch (view.getId()){
            case R.id.tv_sell://发出售
                // Publishing needs a signed-in user; when AbLoginUtils.isLogin returns false the
                // click ends here.
                if(!AbLoginUtils.isLogin(mContext)){//判断是否登录
                    return;
                }
                // The category decides the publish screen, opened with mode 2; for example, type
                // 19 opens PublishCopyrightActivity. Categories outside 13 to 20 open nothing.
                if(type == 16){//房地产
                    PublishBuildingActivity.startActivity(mContext,type,2);
                }else if(type == 17){
                    PublishCompanyActivity.startActivity(mContext,type,2);
                }else if(type == 18 || type == 19 ||type == 20){
                    PublishCopyrightActivity.startActivity(mContext,type,2);
                }else if(type == 14 || type == 13 || type == 15){
                    PublishOnlineStoreActivity.startActivity(mContext,type,2);
                }
                break;
            case R.id.iv_back_top://回到顶部
                recycleView.scrollToPosition(0);
                break;
            case R.id.tv_wantBuy:
                if(!AbLoginUtils.isLogin(mContext)){//判断是否登录
                    return;
                }
                // Only category 16 has a want-to-buy screen, opened with mode 3; the button is
                // made visible only for that category.
                if(type == 16){//房产
                    PublishBuildingActivity.startActivity(mContext,type,3);
                }

                break;
        }
    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
        //跳转到搜索界面
        FirstSearchActivity.startActivity(mContext,type);
    }

    /**
     * 加载网络数据
     */
    protected void loadNetData(){
        // The filter selections form the base map, and the paging and category keys are put on
        // top, so a filter entry with the same key would be replaced.
        Map<String, String> params = titleView.getNetDate();
        params.put("currPage",currPage+"");
        params.put("pageSize",pageSize+"");
        params.put("type",type+"");
        Logger.e("map",params.toString());
        // progressTitle is passed as the loading text. The success callback sets it to null, so
        // every later reload posts with a null title.
        new HttpStringParams(Api.URL_SELECT_PUBLISH_LIST,mContext,params,progressTitle,false,httpList).post();
    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean object) {
            super.onSuccess(object);
            progressTitle = null;
            Logger.e("beanBaseHttpBean",object.toString());
            if(AbDataUtils.isSuccess(object)){
                // Page 1 replaces the list and any later page appends; for example, load-more from
                // page 1 sends currPage 2, and its up to 10 items follow the first 10.
                if(currPage == 1){
                    list.clear();
                }
                SelectPublishListParamsBean bean = AbJsonUtils.parseObject(object,SelectPublishListParamsBean.class);
                List<PublishModel> data = bean.getData();
                if(!StringUtils.isEmptyList(data)){
                    list.addAll(data);
                }
            }
            // Runs whether or not the server reported success, so hideView is called for every
            // response and currPage takes its return value.
            currPage = loadView.hideView(currPage,false);
        }

        @Override
        public void onFail() {
            super.onFail();
            // On a network failure hideView is told about the error with true, and its returned
            // page replaces currPage, so the next load-more counts from that value.
            currPage = loadView.hideView(currPage,true);
        }
    };

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advance before requesting so that the request carries the next page.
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
        currPage = 1;
        loadNetData();
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        // Push types 34 and 9 both reload from page 1 with the current filters.
        if(34 == messageModel.getType()){
            currPage = 1;
            loadNetData();
        }else if(9 == messageModel.getType()){
            currPage = 1;
            loadNetData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
