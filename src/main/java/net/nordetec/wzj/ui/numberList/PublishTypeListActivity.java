/*
 * Shows a paged list of published items for a dType received in the intent. The header is
 * full-screen under a transparent status bar, with shortcut tiles to the city, hot, year,
 * lucky-number and search screens. Refresh, load-more, network retry and push type 9 all go
 * through loadNetData, which writes paging and dType into the inherited params map and posts it.
 * The callback parses the result with fastjson into the list passed to MainFirstAdapter, then lets
 * LoadView settle the view and return the page number to keep.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseDlgLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.numberUtil.LuckyNumberActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PublishTypeListActivity extends BaseDlgLoadingFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {


    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.ll_top)
    RelativeLayout ll_top;
    @ViewInject(R.id.ll_search_top)
    LinearLayout ll_search_top;
    private LoadView loadView;
    private MainFirstAdapter adapter;
    private int currPage = 1;
    private int pageSize = 10;
    /**
     * Value of the "dType" extra, 0 when absent. It picks the header image and the list ids for
     * the city and hot tiles, and it is sent with every request.
     */
    private int dType;

    @ViewInject(R.id.iv_bg)
    ImageView iv_bg;



    private List<PublishModel> list = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        // Lets the layout extend under the status bar, asks for light status text and makes the
        // bars transparent; init is called after these settings so that they take effect.
        resizeNaviBar(ll_search_top);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mImmersionBar.statusBarDarkFont(false,0.2f);
        mImmersionBar.transparentBar();//透明状态栏和导航栏
        mImmersionBar.init();
        dType = getIntent().getIntExtra("dType",0);
        // Only dType 5 and 6 get their own header background; any other value keeps the image set
        // in the layout.
        if(5 == dType){
            iv_bg.setImageResource(R.drawable.exchange_list_bg);
        }else if(6 == dType){
            iv_bg.setImageResource(R.drawable.time_list_bg);
        }

        AbToolRefreshView.setRefreshLayout(mContext,refreshLayout,this,this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MainFirstAdapter(list,this);
        adapter.setMyPublish(4);
        recycleView.setAdapter(adapter);
        loadView = new LoadView(mContext,ll_top,this).setRefreshLayout(refreshLayout)
                .setAdapter(adapter).setNoDataImg(R.drawable.no_qq_data).setText1("抱歉，未找到您想要的商品～");
        // First request, for page 1.
        loadNetData();//加载网络数据
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_status_top_list;
    }

    @Override
    protected void release_BaseDlgLoadingFragmentActivity() {

    }


    @Event(value = {R.id.iv_back,R.id.ll_search_top,R.id.ll_one,R.id.ll_three,R.id.ll_four,R.id.ll_tow})
    private void iv_back(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_one://城市精选
                // dType 6 sends the city tile to list 104 and the hot tile to 105, and every other
                // dType uses 102 and 103; dType itself is forwarded as well.
                if(6 == dType){
                    NumberCityListActivity.startActivity(mContext,"城市精选",104,dType);
                }else{
                    NumberCityListActivity.startActivity(mContext,"城市精选",102,dType);
                }
                break;
            case R.id.ll_tow://全网热抢
                if(6 == dType){
                    NumberCityListActivity.startActivity(mContext,"全网热抢",105,dType);
                }else{
                    NumberCityListActivity.startActivity(mContext,"全网热抢",103,dType);
                }

                break;
            case R.id.ll_three:
                YearListActivity.startActivity(mContext);

                break;
            case R.id.ll_four://吉利号码
                LuckyNumberActivity.startActivity(mContext);
                break;
            case R.id.ll_search_top:
                // Search opens with type 0 and the current dType.
                FirstSearchActivity.startActivity(mContext,0,dType);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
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
        // Unlike refresh, a retry does not reset currPage; it reposts with whatever value the
        // failure callback left.
        loadNetData();
    }

    private void loadNetData(){
        // params is not declared in this class. Each call writes the same three keys into it, so
        // the latest page, size and dType are the ones posted.
        params.put("currPage",currPage+"");
        params.put("pageSize",pageSize+"");
        params.put("dType",dType+"");
        new HttpStringParams(Api.URL_SELECT_PUBLISH_LIST,mContext,params,progressTitle,httpList).post();
    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean object) {
            super.onSuccess(object);
            progressTitle = null;
            if(AbDataUtils.isSuccess(object)){
                // Page 1 replaces the list; later pages append to it.
                if(currPage == 1){
                    list.clear();
                }
                // The result object is turned back into a string and parsed into
                // SelectPublishListParamsBean by fastjson; the anonymous TypeReference supplies
                // the target type.
                String result = object.getResult().toString();
                SelectPublishListParamsBean bean = JSON.parseObject(result, new TypeReference<SelectPublishListParamsBean>() {});
                List<PublishModel> data = bean.getData();
                if(!StringUtils.isEmptyList(data)){
                    list.addAll(data);
                }
            }
            // Called for both successful and server-error results, and its return value becomes
            // currPage.
            currPage = loadView.hideView(currPage,false);
        }

        @Override
        public void onFail() {
            super.onFail();
            // A network failure passes true to hideView and also adopts the page it returns.
            currPage = loadView.hideView(currPage,true);
        }
    };

    /**
     * Launch helper; the type argument is stored as the "dType" extra.
     */
    public static void startActivity(Context context,int type){
        Intent intent = new Intent(context, PublishTypeListActivity.class);
        intent.putExtra("dType",type);
        context.startActivity(intent);
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        // Only push type 9 triggers a reload, and it starts from page 1.
        if(9 == messageModel.getType()){
            currPage = 1;
            loadNetData();
        }
    }
}
