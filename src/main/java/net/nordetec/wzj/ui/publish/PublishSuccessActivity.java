/*
 * Shows the result screen after a listing is published or paid for. The dType extra picks the
 * texts: 6 and 100 get two payment-success messages, and any other value keeps the layout's own
 * text. The back button in the layout opens MyHomePublishActivity. The continue button, the system
 * back key and onBackAction all call close(true), which finishes this screen.
 */
package net.nordetec.wzj.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.mine.activity.MyHomePublishActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PublishSuccessActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.btn_back)
    Button btn_back;
    @ViewInject(R.id.tv_success_status)
    TextView tv_success_status;
    @ViewInject(R.id.tv_success_content)
    TextView tv_success_content;

    private int dType;

    @Override
    protected void initData() {
        super.initData();
        setTitle("发布成功");
        // A missing extra reads as 0, which matches neither case below.
        dType = getIntent().getIntExtra("dType", 0);
        if (6 == dType) {
            tv_success_status.setText("支付成功");
            tv_success_content.setText("信息费支付成功，可以在限时抢购区查看您发布的信息了！ ");
        } else if (100 == dType) {
            tv_success_status.setText("支付成功");
            tv_success_content.setText("信息费支付成功，现在您可以继续发布竞拍信息了！");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_auction_success;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Event({R.id.btn_back, R.id.btn_continue})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Opens the user's published list without finishing this screen.
                close(false);
                break;
            case R.id.btn_continue:
                close(true);
                break;
        }
    }

    /**
     * The base back handling runs first, then this screen finishes.
     */
    @Override
    protected void onBackAction() {
        super.onBackAction();
        close(true);
    }

    /**
     * The type is stored under "dType", the key initData reads. SubmitPublishAuctionActivity
     * passes 100 here after payment succeeds.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, PublishSuccessActivity.class);
        intent.putExtra("dType", type);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {// 对返回按钮进行覆盖
            // finish is called before super handles the same back key.
            close(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param bool true;继续发布 false;返回自己发布的信息
     */
    private void close(boolean bool) {
        if (bool) {//继续发布
            finish();
        } else {
            // Either dType opens MyHomePublishActivity with 1, true, true. This branch does not
            // finish the screen.
            if (6 == dType) {
                MyHomePublishActivity.startActivity(mContext, 1, true, true);
            } else {
                MyHomePublishActivity.startActivity(mContext, 1, true, true);

            }

        }
    }
}
