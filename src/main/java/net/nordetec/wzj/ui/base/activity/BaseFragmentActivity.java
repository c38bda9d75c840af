package net.nordetec.wzj.ui.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.listener.PushObserverListener;
import net.nordetec.wzj.observers.PushOberver;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.PermissionUtil;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;

import org.xutils.x;

/**
 * Base of the app's screens. onCreate runs initConfig → addFragments → setContentView(getLayoutId)
 * → xUtils injection → initViews_BaseFragmentActivity → initData; onDestroy calls
 * release_BaseFragmentActivity. The screen gets in-app push messages through PushMessage while it
 * lives.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, PushObserverListener, XRecyclerView.LoadingListener {
    public Activity mContext;
    protected FragmentManager mFragmentManager;
    protected HashMap params;
    protected String progressTitle = "正在加载...";
    protected ImmersionBar mImmersionBar;
    private PermissionUtil mPermissionUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        // Fragments are created before the layout, so the pager views built later find them.
        mFragmentManager = getSupportFragmentManager();
        addFragments();
        setContentView(getLayoutId());
        // After the content exists, so the bar settings reach the layout's root.
        mImmersionBar.init();
        x.view().inject(this);
        initViews_BaseFragmentActivity();
        initData();
    }

    protected void initConfig() {
        mContext = this;
        setTheme(R.style.tule_Theme);
        params = new HashMap();
        PushOberver.add(this);
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true, 0.2f);
    }

    protected abstract int getLayoutId();

    protected void addFragments() {
    }

    protected void initViews_BaseFragmentActivity() {
    }

    protected void initData() {
    }

    protected abstract void release_BaseFragmentActivity();

    /**
     * Sizes a placeholder view to the status bar height so content starts below it.
     */
    public void setupFillStatusBar(View view) {
        AppUtils.setupFillStatusBar(view);
    }

    protected void resizeNaviBar(View naviBar) {
        AppUtils.resizeNaviBar(this, naviBar);
    }

    /**
     * true toggles the soft keyboard, false hides it.
     */
    protected void isShowKeyBoag(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Asks for the permissions that are not granted yet; permissionUtil hears the answer.
     */
    public void requestPermissions(String[] permissions, PermissionUtil permissionUtil) {
        mPermissionUtil = permissionUtil;
        permissionUtil.request(this, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionUtil != null) {
            mPermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Back button of the title bar.
     */
    public void onCloseAction() {
        onBackAction();
    }

    protected void onBackAction() {
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void PushMessage(MessageModel message) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release_BaseFragmentActivity();
        PushOberver.remove(this);
        mImmersionBar.destroy();
    }
}
