/*
 * Base class for AlertDialogs that inflate their own layout and size their window to the screen.
 * Subclasses supply getLayoutId and initViews, which the final onCreate calls in that order before
 * it sets the window size. The class also hides the soft keyboard on touch and on dismiss, and
 * ties a handler to the dialog's lifetime.
 */
package net.nordetec.wzj.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.nordetec.wzj.utils.DisplayUtils;
import net.nordetec.wzj.utils.HandlerUtils;
import net.nordetec.wzj.utils.MyHandler;

public abstract class BaseAlertDialog extends AlertDialog {
    protected Context mContext;
    protected Handler mHandler;

    public BaseAlertDialog(Context context) {
        super(context);
        this.mContext = context;
        mHandler = new MyHandler(this);
    }

    public BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        mHandler = new MyHandler(this);
    }

    /**
     * Final so that every subclass gets the same sequence: inflate, set content, let initViews
     * bind views, then size the window. In landscape the window wraps its content. Otherwise its
     * width is the screen's shorter side less dip2px(mContext, 30), so on a 1080x1920 screen it is
     * 1080 minus that margin, and its height wraps content.
     */
    @Override
    final protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view=getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);
        initViews(view);
        //获取该对话框窗口对象
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int orientation = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 90 : 0;

        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(mContext);
        //控制对话框宽度
        int Lwight = dm.widthPixels;
        if (dm.widthPixels > dm.heightPixels) {
            Lwight = dm.heightPixels;//竖屏宽度
        }
        switch (orientation){
            case 90:
            case 270://横屏
                lp.width    = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height =ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            case 0:
            case 180:
            default://竖屏
                lp.width    = Lwight - DisplayUtils.dip2px(mContext, 30);
                lp.height =ViewGroup.LayoutParams.WRAP_CONTENT;
            break;
        }
        //设置窗口布局
        getWindow().setAttributes(lp);

    }
    protected abstract void initViews(View view);

    protected abstract int getLayoutId();

    protected void handleMessage(Message msg) {}

    public final void postDelayed(Runnable runnable, long delayMillis) {
        HandlerUtils.postDelayed(mHandler, runnable, delayMillis);
    }

    /**
     * 设置点击关闭虚拟键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // While a view has focus, touches are not passed on, and the return value is whether
            // the keyboard was actually hidden.
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the focused view still has a window
        // token.
        if (getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        super.dismiss();
        // Pending posts are removed and the handler dropped once the dialog is gone, so after
        // dismiss the field is null.
        HandlerUtils.removeCallbacksAndMessages(mHandler);
        mHandler = null;
    }
}
