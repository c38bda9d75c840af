/*
 * Shows a scrollable row of seven tabs over a ViewPager, each backed by its own LoveNumberFragment
 * page. initData lays out the screen under a transparent status bar, registers one tab per entry
 * in title, then binds the TabLayout to the pager. A page-change listener keeps index in step with
 * the selected tab, and the back button closes the screen.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.adapter.AllTabAdapter;
import net.nordetec.wzj.ui.base.activity.BaseDlgLoadingFragmentActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class StoreLoveNumberActivity extends BaseDlgLoadingFragmentActivity {

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    private AllTabAdapter adapter;

    private String index;
    /**
     * Each entry is both the tab label and the second addTab argument, so tab order follows this
     * array.
     */
    private String[] title = {"全部", "520", "521", "1314", "1413", "3344", "4433"};

    @Override
    protected void initData() {
        super.initData();
        resizeNaviBar(view_status_bar);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //初始化状态栏
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.transparentBar();
        mImmersionBar.init();

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        adapter = new AllTabAdapter(this, viewPager);
        for (int i = 0; i < title.length; i++) {
            adapter.addTab(title[i], title[i], LoveNumberFragment.class);
        }
        // The off-screen limit equals the tab count, so once created, every fragment stays alive
        // while the user swipes.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The first tab maps to "-1"; each other tab maps to its own title, e.g. selecting
                // page 2 sets index to "521".
                if (i == 0) {
                    index = "-1";
                } else {
                    index = title[i];
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Event({R.id.iv_back})
    private void iv_back(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_love_number_list;
    }

    @Override
    protected void release_BaseDlgLoadingFragmentActivity() {

    }

    /**
     * Needs no extras, because every tab is built from the fixed title array.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StoreLoveNumberActivity.class);
        context.startActivity(intent);
    }
}
