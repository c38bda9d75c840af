/*
 * Message centre with three tabs in a ViewPager: notices, a trends list and violations, each
 * backed by its own fragment. The caller may pass a start tab index and a push marker. Each tab
 * gets a custom view whose indicator image and bold text are switched by a tab-selection listener
 * through two arrays indexed by tab position. Every exit path goes through close, which finishes
 * normally or opens MainActivity when the push marker is set.
 */
package net.nordetec.wzj.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.adapter.AllTabAdapter;
import net.nordetec.wzj.ui.base.activity.BaseDlgLoadingFragmentActivity;
import net.nordetec.wzj.ui.message.fragment.NoticeFragment;
import net.nordetec.wzj.ui.message.fragment.ViolationFragment;
import net.nordetec.wzj.ui.store.TrendsListFragment;
import net.nordetec.wzj.utils.StringUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 消息中心
 */
public class SystemNoticeActivity extends BaseDlgLoadingFragmentActivity {


    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    /**
     * Labels for the custom tab views, read by tab position, so there must be at least as many
     * entries as tabs added below.
     */
    private String[] tabTitle = {"系统通知", "靓号资讯","违规曝光"};
    /**
     * Parallel arrays filled in initData, one indicator view and one label per tab position, used
     * by the selection listener.
     */
    private View[] imageViews;
    private TextView[] textViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_loyout;
    }


    @ViewInject(R.id.iv_back)
    private View iv_back;
    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;

    @Override
    protected void initData() {
        resizeNaviBar(view_status_bar);
        // Lets the layout extend under the status bar, with view_status_bar filling that space.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mImmersionBar.statusBarDarkFont(false, 0.2f);
        mImmersionBar.transparentBar();
        mImmersionBar.init();
        // Defaults to the first tab when the plain startActivity overload is used.
        int index = getIntent().getIntExtra("index", 0);

        AllTabAdapter adapter = new AllTabAdapter(this, viewPager);
        adapter.addTab("系统通知", "1", NoticeFragment.class);

        adapter.addTab("靓号资讯", "1", TrendsListFragment.class);
        adapter.addTab("违规曝光", "3", ViolationFragment.class);

        push = getIntent().getStringExtra("push");

        // A limit of 3 keeps every page alive across swipes, since there are only three tabs.
        viewPager.setOffscreenPageLimit(3);

        // The page is chosen before setupWithViewPager so the tab selected during the loop below
        // already matches index.
        viewPager.setCurrentItem(index);
        tabLayout.setupWithViewPager(viewPager);

        imageViews = new View[tabLayout.getTabCount()];
        textViews = new TextView[tabLayout.getTabCount()];

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View inflate = View.inflate(mContext, R.layout.cus_tab_layout_title, null);
            TextView tabName = (TextView) inflate.findViewById(R.id.tabName);
            tabName.setText(tabTitle[i]);
            tabAt.setCustomView(inflate);

            View view = inflate.findViewById(R.id.tabImg);
            imageViews[i] = view;
            textViews[i] = tabName;

            // Only the initially selected tab is highlighted here; after that, the listener keeps
            // the highlight in step.
            if (i == tabLayout.getSelectedTabPosition()) {
                imageViews[i].setVisibility(View.VISIBLE);
                textViews[i].getPaint().setFakeBoldText(true);
            }

        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                imageViews[position].setVisibility(View.VISIBLE);
                textViews[position].getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                imageViews[position].setVisibility(View.GONE);
                textViews[position].getPaint().setFakeBoldText(false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        iv_back.setOnClickListener((View v) -> {
            close();
        });
    }

    /**
     * Sends no extras, so the first tab opens and push is null, which makes close simply finish.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SystemNoticeActivity.class));
    }
    public static void startActivity(Context context,int index,String push) {
        Intent intent = new Intent(context, SystemNoticeActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("push",push);
        context.startActivity(intent);
    }

    @Override
    protected void onBackAction() {
        super.onBackAction();
        close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go through close; the result of super.onKeyDown is still returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Non-empty only when a caller passed a push marker; it changes how close leaves the screen.
     */
    private String push;

    /**
     * With a push marker the user is taken to MainActivity instead of finishing; for example,
     * startActivity(ctx, 2, "x") opens the third tab, and closing it opens MainActivity.
     */
    private void close() {
        if (StringUtils.isEmpty(push))
            finish();
        else
            MainActivity.startActivity(mContext);
    }


    @Override
    protected void release_BaseDlgLoadingFragmentActivity() {

    }
}
