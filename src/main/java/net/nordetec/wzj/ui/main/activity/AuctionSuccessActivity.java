/*
 * Confirmation page shown once a bail payment succeeds; the button, the title back action and the
 * hardware back key all leave through close, which finishes the activity.
 */
package net.nordetec.wzj.ui.main.activity;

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
 * 出价成功
 */
public class AuctionSuccessActivity extends BaseLoadingFragmentActivity{

    @ViewInject(R.id.btn_back)
    Button btn_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_success;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("出价成功");
    }

    @Event(R.id.btn_back)
    private void onClickListener(View view){
        close();
    }

    @Override
    protected void onBackAction() {
        super.onBackAction();
        close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // close runs first, then the key event still goes on to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close(){
        finish();
    }

    /**
     * Opened through IntentUtils with no extras.
     */
    public static void startActivity(Context context){
        IntentUtils.startActivity(context,AuctionSuccessActivity.class);
    }
}
