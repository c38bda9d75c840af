/*
 * Hosts two tabs, MyFollowFragment and MyFansFragment, in a ViewPager tied to a TabLayout. The
 * isBackHome extra decides what leaving does. Both the back key and the title bar back action go
 * through close, which first opens MainActivity when the flag is set and then finishes this
 * screen.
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
import net.nordetec.wzj.ui.mine.fragment.MyFansFragment;
import net.nordetec.wzj.ui.mine.fragment.MyFollowFragment;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的关注
 */
public class MyFollowActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    private boolean isBackHome;

    @Override
    protected int getLayoutId() {
        return R.layout.tab_layout;
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("我的关注");
        AllTabAdapter adapter = new AllTabAdapter(this, viewPager);
        adapter.addTab("我的关注", "1", MyFollowFragment.class);
        adapter.addTab("我的粉丝", "2", MyFansFragment.class);
        // Sets the offscreen limit to the tab count, so both tab fragments stay alive instead of
        // the pager releasing the one not shown.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
    }

    /**
     * When isFinish is true, mContext must be an Activity, because it is cast in order to finish
     * the caller after the new screen starts.
     */
    public static void startActivity(Context mContext,boolean isFinish, boolean isBackHome) {
        Intent intent = new Intent(mContext, MyFollowActivity.class);
        intent.putExtra("isBackHome", isBackHome);
        mContext.startActivity(intent);
        if (isFinish) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close() {
        // MainActivity is started before finish, so when isBackHome was set, leaving this screen
        // lands on it.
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
