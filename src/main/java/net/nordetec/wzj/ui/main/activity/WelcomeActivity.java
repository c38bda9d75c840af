/*
 * initData starts the image request and a fixed timer at the same time, and the timer does not
 * wait for the image. When the timer fires, handleMessage opens the guide pages or the main screen
 * and finishes, so Back does not return here.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.ImageView;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.ImageUrlBean;
import net.nordetec.wzj.bean.net.Params.WelcomeBgParams;
import net.nordetec.wzj.ui.PrettyNumberApplication;
import net.nordetec.wzj.ui.base.activity.BaseDlgLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ImageUtil;

import org.xutils.view.annotation.ViewInject;

/**
 * 启动页: shows the start image the server names, then opens the guide pages on the first start of a
 * version and the main screen otherwise.
 */
public class WelcomeActivity extends BaseDlgLoadingFragmentActivity {
    /**
     * How long the start screen stays before moving on, in milliseconds.
     */
    private static final int SHOW_MILLIS = 2000;

    @ViewInject(R.id.iv_welcome)
    private ImageView ivWelcome;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void release_BaseDlgLoadingFragmentActivity() {
    }

    @Override
    protected void initData() {
        super.initData();
        // The request is sent with no parameters. A failed or empty result leaves the image view
        // as the layout set it.
        new WelcomeBgParams(null, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ImageUrlBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<ImageUrlBean> bean) {
                if (AbDataUtils.isSuccess(bean) && bean.getResult() != null) {
                    ImageUtil.loadImage(ivWelcome, bean.getResult().imageUrl, 1);
                }
            }
        }).post();
        Message message = Message.obtain();
        message.what = 1;
        // Posting through the image view delays the message until SHOW_MILLIS has passed.
        ivWelcome.postDelayed(() -> sendMessage(message), SHOW_MILLIS);
    }

    @Override
    protected void handleMessage(Message msg) {
        PrettyNumberApplication app = PrettyNumberApplication.getInstance();
        if (app.isFirstIn()) {
            // The first-start flag is cleared before the guide opens, so later launches go
            // straight to the main screen.
            app.setFirstIn();
            startActivity(new Intent(this, BootPageActivity.class));
        } else {
            MainActivity.startActivity(this);
        }
        // Finishing removes this screen from the back stack, whichever screen was opened.
        finish();
    }
}
