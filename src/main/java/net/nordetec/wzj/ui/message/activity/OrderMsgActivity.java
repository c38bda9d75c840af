/*
 * Shows a paged list of order notifications fetched from the server, with pull-to-refresh and
 * load-more driven by one page counter. initData adds a service icon to the action bar, wires the
 * list, adapter and LoadView to one backing list, zeroes the stored order unread count, broadcasts
 * it and loads page one. Each loadNetData posts currPage and pageSize. A success on page one
 * replaces the rows, later pages append, and LoadView then sets the page counter. When the screen
 * is opened with a push extra, close starts the main activity rather than calling finish.
 */
package net.nordetec.wzj.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.hyphenate.chatuidemo.ui.MainActivity;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.message.adapter.OrderMsgAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

/**
 * 订单消息
 */

public class OrderMsgActivity extends BaseTitleFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    /**
     * Raw list shared with the adapter and, through it, with LoadView; loadNetData is the only
     * code that changes it.
     */
    private List list = new ArrayList();
    private OrderMsgAdapter adapter;
    /**
     * One-based page index. refresh and the retry callback reset it to 1, load-more increments it,
     * and LoadView.hideView overwrites it after every response.
     */
    private int currPage = 1;
    private int pageSize = 10;
    private LoadView loadView;

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.rl_top)
    RelativeLayout rl_top;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    private TbUserInfo userInfo;
    /**
     * Set only through the two-argument startActivity. close checks whether it is empty to choose
     * between finishing and opening the main activity.
     */
    private String push;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_layout;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }


    @Override
    protected void initData() {

        setTitle("订单消息");
        setupFillStatusBar(view_status_bar);

        ActionbarMenuImageView imageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_service));
        imageView.setPadding(0,0,0,0);
        mActionbarBasic.addMenuItem(imageView);

        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderMsgAdapter(mContext, R.layout.item_order_msg, list);
        recycleView.setAdapter(adapter);
        loadView = new LoadView(mContext, rl_top, this)
                .setRefreshLayout(refreshLayout)
                .setAdapter(adapter)
                .setNoDataImg(R.drawable.no_msg)
                .setText1("暂无订单通知～");

        push = getIntent().getStringExtra("push");
        userInfo = Constant.getUserInfo();
        // The count is zeroed before setMsgCount runs, so the pushed user info carries 0 to
        // whatever handles refresh_main_bottom_msg1.
        userInfo.setOrderUnReadNum(0);
        setMsgCount();
        loadNetData();
    }

    private void setMsgCount() {
        MessageModel messageModel = new MessageModel();
        messageModel.setType(MessageModel.refresh_main_bottom_msg1);
        messageModel.setObject(userInfo);
        PushUtils.PushMessage(messageModel);
    }


    private void loadNetData() {
        String url = Api.URL_QUERY_ORDER_PUSH_LIST;
        // params comes from the base class and is reused across calls, so each request overwrites
        // the previous currPage and pageSize values.
        params.put("currPage", currPage + "");
        params.put("pageSize", pageSize + "");
        HttpStringParams httpStringParams = new HttpStringParams(url, mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                Logger.e("暂无订单通知", bean.toString());
                // progressTitle is cleared after the first response, so every later request passes
                // null as its progress title.
                progressTitle = null;
                if (AbDataUtils.isSuccess(bean)) {
                    // A refresh sets currPage to 1, so the old rows are cleared and the returned
                    // page replaces them. Load-more sets it to 2 and the new rows are appended
                    // after the existing ones.
                    if (currPage == 1) list.clear();
                    SelectPublishListParamsBean paramsBean = AbJsonUtils.parseObject(bean, SelectPublishListParamsBean.class);
                    List<PublishModel> modelList = paramsBean.getData();
                    if (!StringUtils.isEmptyList(modelList)) {
                        list.addAll(modelList);
                    }
                }
                // hideView receives the page and whether the request failed. Its return value
                // becomes currPage, so LoadView decides which page is kept after both success and
                // failure.
                currPage = loadView.hideView(currPage, false);
            }

            @Override
            public void onFail() {
                super.onFail();
                currPage = loadView.hideView(currPage, true);
            }
        });
        httpStringParams.post();
    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);

        // Every menu action opens the service centre; the only item this screen adds is the
        // service icon.
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadNetData();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currPage++;
        loadNetData();
    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, OrderMsgActivity.class));
    }

    public static void startActivity(Context context, String push) {
        Intent intent = new Intent(context, OrderMsgActivity.class);
        intent.putExtra("push", push);
        context.startActivity(intent);
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    @Override
    protected void onBackAction() {
        super.onBackAction();
        close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, close runs first and the event is then still passed to the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close() {
        // With no push extra the screen just finishes; with one, the main activity is started and
        // finish is not called here.
        if (StringUtils.isEmpty(push)) {
            finish();
            return;
        }
        MainActivity.startActivity(mContext);
    }
}
