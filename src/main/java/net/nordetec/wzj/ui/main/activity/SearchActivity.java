/*
 * Hosts three search fragments in a ViewPager and keeps a three-tab header in step with the page
 * on show. Each tab has a title (view1 to view3) and a flag view (flag0 to flag2). The page can
 * change in two ways: a swipe, handled by onPageSelected, or a click on a tab container, handled
 * by getCodeNumber, getnews and getfav. Both paths write mCurrentOption, make exactly one flag
 * visible and mark exactly one title selected, and the click handlers also move the pager. Page
 * order is friends, car family, group, as fgList sets it.
 */
package net.nordetec.wzj.ui.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.fragment.SearchCarFamilyFragment;
import net.nordetec.wzj.ui.main.fragment.SearchFriendsFragment;
import net.nordetec.wzj.ui.main.fragment.SearchGroupFragment;
import net.nordetec.wzj.ui.mine.adapter.MyCollectViewAdapter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.tv_hot)
    private TextView view1;
    @ViewInject(R.id.tv_news)
    private TextView view2;
    @ViewInject(R.id.tv_fav)
    private TextView view3;

    @ViewInject(R.id.activity_order_flag_all)
    private View flag0;
    @ViewInject(R.id.activity_order_flag_uncomplete)
    private View flag1;
    @ViewInject(R.id.activity_order_flag_complete)
    private View flag2;
    @ViewInject(R.id.search_pager)
    private ViewPager viewPager;
    /**
     * The three fragments are created once in initData, and the adapter never replaces them.
     */
    private SearchFriendsFragment friendsFragment;
    private SearchCarFamilyFragment carFamilyFragment;
    private SearchGroupFragment groupFragment;
    private List<Fragment> fgList;
    private MyCollectViewAdapter myAdapter;
    /**
     * Holds the page index last selected by a swipe or a title click, 0 to 2.
     */
    private int mCurrentOption = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("搜索");

        friendsFragment = new SearchFriendsFragment();
        carFamilyFragment = new SearchCarFamilyFragment();
        groupFragment = new SearchGroupFragment();

        // The order of the adds fixes the pager indexes: 0 is friends, 1 is car family and 2 is
        // group. The tab handlers and the switch below assume this order.
        fgList = new ArrayList<Fragment>();
        fgList.add(friendsFragment);
        fgList.add(carFamilyFragment);
        fgList.add(groupFragment);
        myAdapter = new MyCollectViewAdapter(getSupportFragmentManager(), fgList);
        viewPager.setAdapter(myAdapter);
        viewPager.setCurrentItem(0);
        // Only the first title's selected state is set here, to match mCurrentOption starting at 0
        // and the pager at item 0.
        view1.setSelected(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe from page 0 to page 1 sets mCurrentOption to 1, shows flag1, hides flag0
                // and flag2, and selects only view2. A position outside 0 to 2 changes nothing.
                switch (position) {
                    case 0:
                        mCurrentOption = 0;
                        flag0.setVisibility(View.VISIBLE);
                        flag1.setVisibility(View.INVISIBLE);
                        flag2.setVisibility(View.INVISIBLE);
                        view1.setSelected(true);
                        view2.setSelected(false);
                        view3.setSelected(false);
                        break;
                    case 1:
                        mCurrentOption = 1;
                        flag0.setVisibility(View.INVISIBLE);
                        flag1.setVisibility(View.VISIBLE);
                        flag2.setVisibility(View.INVISIBLE);
                        view1.setSelected(false);
                        view2.setSelected(true);
                        view3.setSelected(false);
                        break;
                    case 2:
                        mCurrentOption = 2;
                        flag0.setVisibility(View.INVISIBLE);
                        flag1.setVisibility(View.INVISIBLE);
                        flag2.setVisibility(View.VISIBLE);
                        view1.setSelected(false);
                        view2.setSelected(false);
                        view3.setSelected(true);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Event(R.id.cardin)
    private void getCodeNumber(View v) {
        // A click on the tab already on show returns at once. Otherwise setCurrentItem moves the
        // pager, which also fires onPageSelected, so the state set here and in the switch must
        // stay the same.
        if (mCurrentOption == 0) {
            return;
        }
        mCurrentOption = 0;

        flag0.setVisibility(View.VISIBLE);
        flag1.setVisibility(View.INVISIBLE);
        flag2.setVisibility(View.INVISIBLE);
        viewPager.setCurrentItem(mCurrentOption);
        view1.setSelected(true);
        view2.setSelected(false);
        view3.setSelected(false);

    }

    /**
     * This is the handler for the second tab, page 1. It follows the same pattern as
     * getCodeNumber.
     */
    @Event(R.id.linear2)
    private void getnews(View v) {

        if (mCurrentOption == 1) {
            return;
        }
        mCurrentOption = 1;

        flag0.setVisibility(View.INVISIBLE);
        flag1.setVisibility(View.VISIBLE);
        flag2.setVisibility(View.INVISIBLE);
        viewPager.setCurrentItem(mCurrentOption);
        view1.setSelected(false);
        view2.setSelected(true);
        view3.setSelected(false);
    }

    /**
     * This is the handler for the third tab, page 2. It follows the same pattern as getCodeNumber.
     */
    @Event(R.id.linear3)
    private void getfav(View v) {
        if (mCurrentOption == 2) {
            return;
        }
        mCurrentOption = 2;

        flag0.setVisibility(View.INVISIBLE);
        flag1.setVisibility(View.INVISIBLE);
        flag2.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(mCurrentOption);
        view1.setSelected(false);
        view2.setSelected(false);
        view3.setSelected(true);
    }

}
