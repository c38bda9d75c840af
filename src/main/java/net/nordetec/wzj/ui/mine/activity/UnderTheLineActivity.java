/*
 * Shows the offline-store section as three swipeable tabs: store locations, how to apply and
 * discount conditions. AllTabAdapter creates each page from its fragment class and TabLayout
 * mirrors the pager. A phone icon opens the customer service contact.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.adapter.AllTabAdapter;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.mine.fragment.ApplyStoreFragment;
import net.nordetec.wzj.ui.mine.fragment.DiscountStoreFragment;
import net.nordetec.wzj.ui.mine.fragment.StoreFragment;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 线下门店
 */
public class UnderTheLineActivity extends BaseTitleFragmentActivity {
    @ViewInject(R.id.view_status_bar_mask)
    private View viewStatusBarMask;
    @ViewInject(R.id.viewPager)
    public ViewPager viewPager;
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UnderTheLineActivity.class));
    }

    @Event({R.id.iv_tel_icon})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_tel_icon:
                // AbSercicePhoneUtil handles the actual service contact from this context.
                AbSercicePhoneUtil.toServiceCenter(mContext);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_under_the_line;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("线下门店");
        setupFillStatusBar(viewStatusBarMask);
        // All tabs are added before the offscreen limit and the TabLayout binding, so both see the
        // final page count and titles.
        AllTabAdapter pagerAdapter = new AllTabAdapter(this, viewPager);
        pagerAdapter.addTab("门店分布", StoreFragment.class);
        pagerAdapter.addTab("申请方式", ApplyStoreFragment.class);
        pagerAdapter.addTab("优惠条件", DiscountStoreFragment.class);
        // With the limit equal to the page count, ViewPager keeps all three fragments alive, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void addActionbarMenus() {

    }

    @Override
    public void onMenuAction(int index) {
        super.onMenuAction(index);
    }


    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
