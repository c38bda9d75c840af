/*
 * The given list is kept without copying. Page count and the fragment for each page are both read
 * from it, so the caller's list decides the pages.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in the order of the list.
 */
public class MyCollectViewAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MyCollectViewAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
