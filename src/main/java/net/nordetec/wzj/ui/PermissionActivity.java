/*
 * Gates app start on runtime permissions. On Android 6.0 and later it proceeds only when
 * permissionUtils.getPermissionCode returns -1; otherwise it waits for onRequestPermissionsResult
 * to check again. Proceeding copies the database, initializes pinyin and posts message 100, which
 * handleMessage turns into opening WelcomeActivity and finishing this screen.
 */
package net.nordetec.wzj.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.activity.WelcomeActivity;
import net.nordetec.wzj.utils.AssetUtils;
import net.nordetec.wzj.utils.ChineseToHanYuPYTest;
import net.nordetec.wzj.utils.PermissionUtils;

/**
 *
 * 申请权限activity
 */

public class PermissionActivity extends BaseLoadingFragmentActivity {
    private PermissionUtils permissionUtils = new PermissionUtils(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setActionBarLayoutVisibility(View.GONE);
        // Below Android 6.0 permissions are granted at install time, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (permissionUtils.getPermissionCode(true)==-1){
                initView();
            }
        }else {
            initView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes false where initData passes true, and moves on only once the code is -1.
        if (permissionUtils.getPermissionCode(false)==-1){
            initView();
        }
    }

    private void initView() {
        initDb();
        //拼音初始化
        ChineseToHanYuPYTest.initPinyin();
        // The value 100 must match the check in handleMessage, or WelcomeActivity is never opened.
        sendEmptyMessage(100);
    }

    private void initDb() {
        AssetUtils.copyDbToSdcard();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what==100){
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
    }

    @Override
    public void PushMessage(MessageModel messageModel) {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}
