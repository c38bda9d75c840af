/*
 * Shows a customer-service screen with a RecyclerView filled from a single POST request, plus two
 * ways to reach support. initData wires the adapter to the field list before loadData runs. The
 * success callback then appends the parsed entries to that same list and notifies the adapter, so
 * the list and the adapter share state. The action-bar icon opens a call dialog, and the
 * bt_service button opens a chat screen with fixed arguments.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ServiceCenterModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.dialog.CallPhoneDialog;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.ServiceCenterAdapter;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbTitleViewUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ServiceCenterActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    private ServiceCenterAdapter adapter;
    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;
    /**
     * Backing list handed to the adapter; it is appended to rather than replaced, so the adapter
     * keeps seeing the same instance.
     */
    private List<ServiceCenterModel.ServiceCenterInfo> list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_center;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("客服中心");
        setupFillStatusBar(view_status_bar);
        // Layout manager and adapter must be set before loadData, because the response only
        // appends to the list and calls notifyDataSetChanged.
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ServiceCenterAdapter(mContext,R.layout.item_service_center,list);
        recycleView.setAdapter(adapter);
        loadData();
    }

    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        // Puts the service icon on the action bar; onMenuAction below is what responds when it is
        // tapped.
        AbTitleViewUtils.setServiceIcon(ServiceCenterActivity.this,mActionbarBasic);
    }

    @Override
    public void onMenuAction(int id) {
        super.onMenuAction(id);
        // The menu id is not checked, so any action-bar menu action on this screen shows the
        // service call dialog under the tag "TAG_SERVICE".
        CallPhoneDialog.getServiceInstance().show(getSupportFragmentManager(),"TAG_SERVICE");
    }

    private void loadData(){
        // progressTitle and params are not declared here; they come from the base activity and are
        // passed as they stand.
        new HttpStringParams(Api.URL_COMMON_LIST,mContext,progressTitle,params,new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
            @Override
            public void onSuccess(BaseHttpBean baseBean) {
                super.onSuccess(baseBean);
                // Clearing progressTitle means any later request built from it on this screen gets
                // null instead of the title.
                progressTitle = null;
                if (baseBean.isOK()){
                    ServiceCenterModel model = AbJsonUtils.parseObject(baseBean,ServiceCenterModel.class);
                    // Entries are added only when the parsed data list is non-empty; a failed or
                    // empty response leaves the list unchanged.
                    if (!StringUtils.isEmptyList(model.data)){
                        list.addAll(model.data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    @Event(R.id.bt_service)
    private void onClickListener(View view){
        switch (view.getId()) {
            case R.id.bt_service:
                // Opens the chat screen with a fixed id string and display name, whatever the
                // loaded entries are.
                ChatActivity.startActivity(mContext,"1000000","示例客服");
                break;
            default:
                break;
        }
    }

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,ServiceCenterActivity.class));
    }
    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

}
