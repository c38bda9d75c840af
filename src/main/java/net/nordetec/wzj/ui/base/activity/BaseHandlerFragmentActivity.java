package net.nordetec.wzj.ui.base.activity;

import android.os.Handler;
import android.os.Message;

import net.nordetec.wzj.utils.MyHandler;

/**
 * A screen with a main-thread handler: messages sent with sendEmptyMessage/sendMessage arrive in
 * handleMessage. Pending messages are dropped when the screen is destroyed.
 */
public abstract class BaseHandlerFragmentActivity extends BaseFragmentActivity {
    private Handler mHandler;

    @Override
    protected void initConfig() {
        super.initConfig();
        mHandler = new MyHandler(this);
    }

    protected void handleMessage(Message msg) {
    }

    public final void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public final void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    @Override
    protected final void release_BaseFragmentActivity() {
        mHandler.removeCallbacksAndMessages(null);
        release_BaseHandlerFragmentActivity();
    }

    protected abstract void release_BaseHandlerFragmentActivity();
}
