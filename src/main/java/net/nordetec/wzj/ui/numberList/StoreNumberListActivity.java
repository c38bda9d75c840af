/*
 * Shows one paged list of published numbers, filtered by the uidType passed in the launching
 * Intent. initData picks the header title and artwork for that uidType, wires pull-to-refresh and
 * load-more to this activity, and starts the first request. Each request posts the current page,
 * page size and uidType. A generation counter makes sure only the latest page-1 load, and the
 * pages after it, reach the shared httpList callback. That callback fills or extends list and lets
 * loadView decide the final page number. A pushed message of type 9 also restarts the list from
 * page 1.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家靓号入口列表（家庭、情侣、爱情、生日、顶级靓号）列表
 */
public class StoreNumberListActivity extends BaseDlgLoadingFragmentActivity implements OnRefreshListener
        , OnLoadMoreListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.iv_bg)
    ImageView iv_bg;
    @ViewInject(R.id.ll_top)
    RelativeLayout ll_top;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    private List<PublishModel> list = new ArrayList<>();
    private int currPage = 1;
    private int pageSize = 10;
    /**
     * Counts page-1 loads; a response is applied only if its request was sent under the current
     * count.
     */
    private int loadGeneration;
    private MainFirstAdapter adapter;
    private LoadView loadView;
    /**
     * 1、家庭靓号
     * 2、情侣靓号
     * 3、爱情靓号
     * 5、生日靓号
     * 4、顶级靓号
     */
    private int uidType;
    @Override
    protected void initData() {
        super.initData();

        resizeNaviBar(view_status_bar);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //初始化状态栏
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.transparentBar();
        mImmersionBar.init();
        // Without the extra the value is 0, so no branch below matches and the header keeps
        // whatever the layout defines.
        uidType = getIntent().getIntExtra("uidType", 0);

        if (1 == uidType) {
            tv_title.setText("家庭靓号");
            ll_top.setBackgroundResource(R.drawable.shape_store_family_list_bg);
            iv_bg.setImageResource(R.drawable.family_list_bg);
        } else if (2 == uidType) {
            tv_title.setText("情侣靓号");
            ll_top.setBackgroundResource(R.drawable.shape_store_lovers_list_bg);
            iv_bg.setImageResource(R.drawable.lovers_list_bg);
        } else if (3 == uidType) {
            tv_title.setText("爱情靓号");
            ll_top.setBackgroundResource(R.drawable.shape_store_love_list_bg);
            iv_bg.setImageResource(R.drawable.love_list_bg);
        } else if (5 == uidType) {
            tv_title.setText("生日靓号");
            ll_top.setBackgroundResource(R.drawable.shape_store_birthday_list_bg);
            iv_bg.setImageResource(R.drawable.birthday_list_bg);
        } else if (4 == uidType) {
            tv_title.setText("顶级靓号");
            ll_top.setBackgroundResource(R.drawable.shape_store_top_level_list_bg);
            iv_bg.setImageResource(R.drawable.top_level_list_bg);
        }


        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MainFirstAdapter(list, this);
        recycleView.setAdapter(adapter);
        // loadView is handed the same adapter and refresh layout, so it can end refresh/load-more
        // and show the empty image when list has no items.
        loadView = new LoadView(mContext, ll_top, this).setRefreshLayout(refreshLayout)
                .setAdapter(adapter).setNoDataImg(R.drawable.no_qq_data).setText1("抱歉，未找到您想要的商品～");
        loadNetData();
    }

    @Event(value = {R.id.iv_back}, type = View.OnClickListener.class)
    private void iv_back(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // currPage is advanced before the request; the callback's hideView result may change it
        // again.
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currPage = 1;
        loadNetData();
    }

    /**
     * A retry from the load view keeps currPage as it is and repeats that page.
     */
    @Override
    public void onNetWorkListener() {
        loadNetData();
    }

    private void loadNetData() {
        // params is the map shared with the base class, so each call overwrites the same four keys
        // in place.
        params.put("currPage", currPage + "");
        params.put("pageSize", pageSize + "");
        params.put("type", "1");
        params.put("uidType", uidType + "");
        // Only a fresh first-page load starts a new generation, so load-more responses in the same
        // generation are still accepted.
        if (currPage == 1) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        new HttpStringParams(Api.URL_SELECT_PUBLISH_LIST, mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                // Example: page 2 is requested under generation 1, then a refresh raises the count
                // to 2; the late page-2 response still carries 1 and is dropped, so it cannot
                // append to the refreshed list.
                if (generation == loadGeneration) {
                    httpList.onSuccess(bean);
                }
            }

            @Override
            public void onFail() {
                if (generation == loadGeneration) {
                    httpList.onFail();
                }
            }
        }).post();
    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean bean) {
            super.onSuccess(bean);
            // Cleared after the first success, so later loads pass a null title to
            // HttpStringParams.
            progressTitle = null;
            if (AbDataUtils.isSuccess(bean)) {
                // Page 1 replaces the list and later pages append; a response without success
                // status leaves list untouched.
                if (currPage == 1) {
                    list.clear();
                }
                List<PublishModel> data = JSON.parseObject(bean.getResult().toString(), new TypeReference<SelectPublishListParamsBean>() {
                }).getData();
                if (!StringUtils.isEmptyList(data)) {
                    list.addAll(data);
                }
            }
            // hideView receives the page just loaded and false for success, and its return value
            // becomes the page used by the next load.
            currPage = loadView.hideView(currPage, false);
        }

        @Override
        public void onFail() {
            super.onFail();
            // Same hand-off as onSuccess, with true marking the failure.
            currPage = loadView.hideView(currPage, true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_number_list;
    }

    @Override
    protected void release_BaseDlgLoadingFragmentActivity() {

    }

    /**
     * uidType selects the header style and is sent as the uidType filter.
     */
    public static void startActivity(Context context, int uidType) {
        Intent intent = new Intent(context, StoreNumberListActivity.class);
        intent.putExtra("uidType", uidType);
        context.startActivity(intent);
    }

    @Override
    public void PushMessage(MessageModel bean) {
        super.PushMessage(bean);
        // Type 9 reloads from page 1; the reload raises the generation, so any earlier request
        // still in flight is ignored.
        if (9 == bean.getType()) {
            //更新列表
            currPage = 1;
            loadNetData();
        }
    }
}
