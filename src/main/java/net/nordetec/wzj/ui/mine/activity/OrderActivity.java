/*
 * Hosts a scrollable tab strip of order lists. initData registers five tabs on one ViewPager, each
 * built from the same fragment class with a different value, and keeps every page alive offscreen.
 * The isBackHome flag from the launching intent decides whether leaving the screen first opens the
 * main screen. Leaving can happen through the back key or the action bar back action.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.adapter.AllTabAdapter;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.mine.fragment.MineOrderFragment;

import org.xutils.view.annotation.ViewInject;

public class OrderActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    private boolean isBackHome;

    @Override
    protected void initData() {
        super.initData();
        setTitle("我的订单");
        AllTabAdapter adapter = new AllTabAdapter(this, viewPager);
        adapter.addTab("全部", "-1", MineOrderFragment.class);
        adapter.addTab("待付款", "0", MineOrderFragment.class);
        adapter.addTab("待过户", "1", MineOrderFragment.class);
        adapter.addTab("已过户", "2", MineOrderFragment.class);
        adapter.addTab("退款/售后", "4", MineOrderFragment.class);
        // Using the tab count as the offscreen limit keeps all five fragments alive, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    /**
     * When isFinish is true the context is cast to Activity and finished after the launch, so
     * callers must then pass an Activity.
     */
    public static void startActivity(Context context, boolean isFinish, boolean isBackHome) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("isBackHome", isBackHome);
        context.startActivity(intent);
        if (isFinish) {
            ((Activity) context).finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // close() runs before the superclass handles the key, so the main screen is started before
        // this one finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close() {
        if (isBackHome) {
            MainActivity.startActivity(mContext);
        }
        finish();
    }

    @Override
    protected void onBackAction() {
        super.onBackAction();
        close();
    }
}
