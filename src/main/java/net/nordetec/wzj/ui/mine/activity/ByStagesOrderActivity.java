/*
 * Hosts two ByStagesOrderFragment tabs, bought and sold, told apart by the "0" and "1" values
 * given to AllTabAdapter. isBackHome comes from the intent and decides whether closing also opens
 * MainActivity. The hardware back key and the action bar back both go through close, so the rule
 * holds on either path.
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
import net.nordetec.wzj.ui.mine.fragment.ByStagesOrderFragment;

import org.xutils.view.annotation.ViewInject;

public class ByStagesOrderActivity extends BaseLoadingFragmentActivity {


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
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("分期订单");
        AllTabAdapter adapter = new AllTabAdapter(this, viewPager);
        adapter.addTab("我买到的", "0", ByStagesOrderFragment.class);
        adapter.addTab("我卖出的", "1", ByStagesOrderFragment.class);
        // The offscreen limit equals the tab count, so both fragments are kept alive when
        // switching tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
    }

    /**
     * With isFinish true the context is cast to Activity, so it must be one or the cast throws
     * ClassCastException.
     */
    public static void startActivity(Context context, boolean isFinish, boolean isBackHome) {
        Intent intent = new Intent(context, ByStagesOrderActivity.class);
        intent.putExtra("isBackHome", isBackHome);
        context.startActivity(intent);
        if (isFinish) {
            ((Activity) context).finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through close so the isBackHome rule applies here too.
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens MainActivity first only when the caller asked for it, then always finishes this
     * screen.
     */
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

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

}
