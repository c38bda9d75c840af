/*
 * Manages a ViewPager of fragments for activities built on BaseLoadingFragmentActivity. initConfig
 * creates the fragment list, and the subclass hook fills it through addFragment. The pager is then
 * found, given a FragmentAdapter over that same list and listened to, so each page selection
 * reaches setCurrentFragment. Later changes to the list need notifyDataSetChanged to refresh both
 * the adapter and the offscreen limit. Release runs the subclass hook first, then detaches the
 * pager and empties the list.
 */
package net.nordetec.wzj.ui.base.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.fragment.FragmentAdapter;

public abstract class BasePagerFragmentActivity extends
		BaseLoadingFragmentActivity {
	private FragmentAdapter mPagerAdapter;
	protected ViewPager mViewPager;
	private List<Fragment> mFragments;

	@Override
	protected void initConfig() {
		super.initConfig();
		mFragments = new ArrayList<Fragment>();
	}

	@Override
	protected final void initViews_BaseLoadingFragmentActivity() {
		// Runs before the adapter is built, so fragments the subclass adds here are already in the
		// list when the pager first asks for pages.
		initViews_BasePagerFragmentActivity();
		mViewPager = (ViewPager) findViewById(R.id.tule_layout_viewpager);
		// If the layout has no tule_layout_viewpager, the pager and adapter stay null and the
		// pager methods below do nothing.
		if (mViewPager != null) {
			mPagerAdapter = new FragmentAdapter(mFragmentManager, mFragments);
			mViewPager.setAdapter(mPagerAdapter);
			// Keeps every page alive: with 4 fragments the limit is 4, so no fragment is torn down
			// when it is swiped away.
			mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
			mViewPager.setOnPageChangeListener(this);
		}
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		setCurrentFragment(position);
	}

	protected abstract void initViews_BasePagerFragmentActivity();

	protected final void addFragment(Fragment fragment) {
		if (mFragments != null) {
			mFragments.add(fragment);
		}
	}

	protected final void addFragment(int index, Fragment fragment) {
		if (mFragments != null) {
			mFragments.add(index, fragment);
		}
	}

	protected final Fragment getItemFragment(int position) {
		// Clamps the position into 0..size-1; with 3 fragments, position 5 returns index 2 and
		// position -1 returns index 0.
		if (position < 0)
			position = 0;
		if (position > mFragments.size() - 1)
			position = mFragments.size() - 1;
		return mFragments.get(position);
	}

	protected final void removeFragment(Fragment fragment) {
		if (mFragments != null) {
			mFragments.remove(fragment);
		}
	}

	protected final void setCurrentItem(int item) {
		if (mViewPager != null) {
			mViewPager.setCurrentItem(item);
		}
	}

	protected final void notifyDataSetChanged() {
		if (mPagerAdapter != null) {
			mPagerAdapter.notifyDataSetChanged();
			if (mViewPager != null)
				mViewPager.setOffscreenPageLimit(mPagerAdapter
						.getCount());
		}
	}

	protected final int getCurrentItem() {
		return mViewPager != null ? mViewPager.getCurrentItem() : -1;
	}

	protected final int getChildCount() {
		return mViewPager != null ? mViewPager.getChildCount() : 0;
	}

	protected final int getCount() {
		return mFragments != null ? mFragments.size() : 0;
	}

	protected final int getIndex() {
		return mIdx;
	}

	@Override
	protected final void release_BaseLoadingFragmentActivity() {
		release_BasePagerFragmentActivity();
		if (mViewPager != null) {
			mViewPager.removeAllViews();
			mViewPager.setOnPageChangeListener(null);
			mViewPager = null;
		}
		mPagerAdapter = null;
		if (mFragments != null) {
			mFragments.clear();
			mFragments = null;
		}
	}

	/**
	 * 资源释放
	 */
	protected abstract void release_BasePagerFragmentActivity();

}
