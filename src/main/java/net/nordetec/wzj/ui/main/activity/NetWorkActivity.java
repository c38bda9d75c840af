/*
 * Screen shown when the network cannot connect. It displays three HTML-formatted hints and has a
 * button that opens the system settings. Back, from the action bar or the back key, finishes the
 * activity, and the static startActivity launches it from any Context.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.StringUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NetWorkActivity extends BaseLoadingFragmentActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_network;
    }

    @ViewInject(R.id.tv_1)
    TextView tv_1;
    @ViewInject(R.id.tv_2)
    TextView tv_2;
    @ViewInject(R.id.tv_3)
    TextView tv_3;
    @Override
    protected void initData() {
        super.initData();
        setTitle("网络无法连接");
        // The setting names are wrapped in coloured markup by StringUtils and then rendered by
        // Html.fromHtml below.
        String s1="·在设备的“"+ StringUtils.setHtmlTextColor("#333333", "设置")+"”“"+ StringUtils.setHtmlTextColor("#333333", "WLAN")+"”选择一个可用的网络。";
        String s2="·在设备的“"+ StringUtils.setHtmlTextColor("#333333", "设置")+"”“"+ StringUtils.setHtmlTextColor("#333333", "移动网络")+"”，打开“"+ StringUtils.setHtmlTextColor("#333333", "启用数据流量")+"”（可能会收取流量费）。";
        String s3="*如你已连接到WLAN网络，请检查该WLAN网络是否已接入互联网设置。";
        tv_1.setText(Html.fromHtml(s1));
        tv_2.setText(Html.fromHtml(s2));
        tv_3.setText(Html.fromHtml(s3));
    }

    @Override
    protected void onBackAction() {
        super.onBackAction();
        close();
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    public static void startActivity(Context context){
        context.startActivity(new Intent(context, NetWorkActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                close();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close(){
        finish();
    }

    @Event(value = R.id.btn_open)
    private void onListener(View view){
        // Opens the general system Settings screen through AppUtils using
        // Settings.ACTION_SETTINGS.
        AppUtils.openSysSetting(this,Settings.ACTION_SETTINGS);
    }
}
