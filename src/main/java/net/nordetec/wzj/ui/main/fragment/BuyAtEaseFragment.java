/*
 * Shows three tabs in a pager through AllChildTabAdapter and keeps the position of the selected
 * page. The search button and the buy button act on that state. The search handler picks which
 * FirstSearchActivity entry to call from the stored position. The buy handler sends the user to
 * EnterBuyAtEaseActivity when user info exists, and otherwise to the login screen.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.adapter.AllChildTabAdapter;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.activity.EnterBuyAtEaseActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.numberList.EaseBuyListFragment;
import net.nordetec.wzj.ui.numberList.FirstSearchActivity;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.Constant;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BuyAtEaseFragment extends BaseLoadingFragment {

    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;
    /**
     * Position of the selected page, written only by onPageSelected. It starts at 0, which matches
     * the pager's first page, because onPageSelected does not fire for the page shown at the
     * start.
     */
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_at_ease;
    }

    @Override
    protected void initViews(View view) {
        AppUtils.resizeNaviBar(mParent, view_status_bar);
        AllChildTabAdapter allChildTabAdapter = new AllChildTabAdapter(getChildFragmentManager(), getActivity(), viewPager);
        allChildTabAdapter.addTab("精选", "0", EaseBuyListFragment.class);
        allChildTabAdapter.addTab("手机号", "1", HotCityListFragment.class);
        allChildTabAdapter.addTab("QQ号", "2", HotQQListFragment.class);
        // With exactly three tabs, a limit of 3 keeps every page in memory while the user switches
        // between them, so no child list is rebuilt.
        viewPager.setOffscreenPageLimit(3);
        // Binds the tabs to the pager so that tapping a tab and swiping a page stay in step.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                index = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void releaseBaseLoadingFragment() {
    }

    @Event(R.id.search_ll_ll)
    private void search_ll_ll(View view) {
        // Index 0 uses the no-argument entry, index 1 passes 1 and index 2 passes 11. Any other
        // index starts nothing.
        if (index == 0) {
            FirstSearchActivity.startActivity(mParent);
        } else if (index == 1) {
            FirstSearchActivity.startActivity(mParent, 1);
        } else if (index == 2) {
            FirstSearchActivity.startActivity(mParent, 11);
        }
    }

    @Event(R.id.iv_buy)
    private void iv_buy(View view) {
        // A null user info is treated as logged out, so the login screen is opened with true
        // instead of the buy screen.
        if (Constant.getUserInfo() != null) {
            EnterBuyAtEaseActivity.startActivity(mParent);
        } else {
            LoginActivity.startActivity(mParent, true);
        }
    }

}
