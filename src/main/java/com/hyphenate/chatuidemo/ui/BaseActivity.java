/*
 * Base activity that the app's screens extend. On creation it applies the app theme, attaches the
 * system bar tint helper, registers itself with the push observer and the close-all-activities
 * observer, and sets up an ImmersionBar with dark status-bar text on white. onDestroy removes both
 * registrations, clears the content views and destroys the bar. It also overrides finish,
 * startActivity and startActivityForResult so each switch plays a slide-up animation, and offers a
 * helper to show or hide the soft keyboard. The listener callbacks are empty here, so subclasses
 * override only the ones they need.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.ui.EaseBaseActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.listener.PushObserverListener;
import net.nordetec.wzj.observers.OnActivityCreateAndExitObserver;
import net.nordetec.wzj.observers.PushOberver;
import net.nordetec.wzj.utils.SystemBarTintManagerUtils;
import net.nordetec.wzj.widget.actionbar.ActionbarBasicLayout;

/**
 * Activity基类
 */
@SuppressLint("Registered")
public class BaseActivity extends EaseBaseActivity
        implements ActionbarBasicLayout.ActionbarBasicAction, PushObserverListener, OnActivityCreateAndExitObserver.OnActivityExitObserverAction {

    //沉浸式
    protected ImmersionBar mImmersionBar;
    /**
     * Points at this instance from construction until onDestroy sets it to null, so code reading
     * it after destruction sees null.
     */
    BaseActivity mContext;

    public BaseActivity() {
        mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after the superclass onCreate, so theme, observers and status bar are set
        // before a subclass's own onCreate code continues.
        initConfig();
    }

    /**
     * 初始化Activity信息
     */
    protected void initConfig() {
        setTheme(R.style.tule_Theme);
        SystemBarTintManagerUtils.attachActivity(this);
        //注册到主界面Observer
        PushOberver.add(this);
        //注册关闭所有Activity消息
        OnActivityCreateAndExitObserver.getInst().addExitActivityObserverAction(this);
        //沉浸式
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white);
        // The options above take effect only here; onDestroy calls destroy on this same object.
        mImmersionBar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Removing both observer registrations undoes the adds in initConfig; without it the
        // observers would keep a reference to this destroyed activity and keep delivering messages
        // to it.
        super.onDestroy();
        //解除Observer
        PushOberver.remove(this);
        //解除关闭所有Activity消息
        OnActivityCreateAndExitObserver.getInst().removeExitActivityObserverAction(this);
        // Detaching the content views drops the view tree once the activity is gone; the null
        // check covers a window without that container.
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        //销毁沉浸式状态栏对象
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        mContext = null;

        // This only requests a collection; the runtime may ignore it.
        System.gc();//内存回收
    }

    /**
     * 指针捕获状态变化
     *
     * @param hasFocus
     */
    @Override
    public void onPointerCaptureChanged(boolean hasFocus) {

    }

    /**
     * 推送监听处理消息接收
     *
     * @param messageModel
     */
    @Override
    public void PushMessage(MessageModel messageModel) {

    }

    /**
     * 菜单按钮点击事件
     */
    @Override
    public void onMenuAction(int id) {

    }

    /**
     * 实现动画切换效果
     */
    @Override
    public void finish() {
        super.finish();
        // The transition must follow finish to replace the default exit animation: the closing
        // screen slides up and out while the screen beneath stays still.
        overridePendingTransition(R.anim.tule_push_none, R.anim.tule_push_up_out);//动画
    }

    /**
     * 实现动画切换效果
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The new screen slides up in over a still current screen; startActivityForResult below
        // repeats this so result-based launches look the same.
        overridePendingTransition(R.anim.tule_push_up_in, R.anim.tule_push_none);//动画
    }

    /**
     * 实现结果回调时动画切换效果
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.tule_push_up_in, R.anim.tule_push_none);//动画
    }

    /**
     * 切换软键盘
     */
    protected void isShowKeyBoag(boolean isshow) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (isshow) {
                // toggleSoftInput flips the current state, so passing true while the keyboard is
                // already visible hides it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                // Uses the decor view's window token, so hiding works whichever view currently
                // holds focus.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * 接收关闭所有Activity消息
     */
    @Override
    public void onCloseAction() {

    }

    /**
     * 搜索关键字
     */
    @Override
    public void onSearchAction(String keywords) {

    }
}
