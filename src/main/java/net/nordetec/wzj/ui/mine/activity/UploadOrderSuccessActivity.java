/*
 * Confirmation page shown after a transfer order uploads. It has no state or data, and every way
 * out (the back button, the title bar's back action and the hardware back key) goes through close,
 * which finishes the activity.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.IntentUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Des:上传过户单成功页面
 */
public class UploadOrderSuccessActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.btn_back)
    Button btn_back;

    @Override
    protected void initData() {
        super.initData();
        setTitle("上传成功");
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Event(R.id.btn_back)
    private void onClickListener(View view) {
        // The on-screen back button closes the page the same way as the system back key.
        close();
    }

    @Override
    protected void onBackAction() {
        super.onBackAction();
        close();
    }

    /**
     * Started through IntentUtils with no extras, because the page shows fixed content.
     */
    public static void startActivity(Context mContext) {
        IntentUtils.startActivity(mContext,
                UploadOrderSuccessActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the page, and the event is then still passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_order_success;
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}
