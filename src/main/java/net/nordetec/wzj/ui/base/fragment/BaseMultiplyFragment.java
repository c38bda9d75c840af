/*
 * Base for fragments that switch among child fragments. initViews takes the child FragmentManager
 * before calling addFragments, and setCurrentFragment tracks the selected index in mIdx, which
 * starts at -1.
 */
package net.nordetec.wzj.ui.base.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

/***
 * 多个子Fragment切换的Fragment基类
 */
public abstract class BaseMultiplyFragment extends BaseLoadingFragment {
	protected FragmentManager mFragmentManager;
	private int mIdx = -1;
	
	@Override
	protected void initViews(View convertView) {
		mFragmentManager = getChildFragmentManager();
		addFragments();
	}

	public abstract void addFragments();

	/***
	 * 选择指定位置的控件
	 * 
	 * @param position
	 * @param selected
	 *            void
	 */
	protected abstract void setSelection(int position, boolean selected);

	protected void setCurrentFragment(int index) {
		// Switching from 2 to 0 calls setSelection(2, false) and then setSelection(0, true); the
		// first switch passes -1 as the old index, so setSelection must accept -1.
		if (mIdx != index) {
			setSelection(mIdx, false);
		}
		mIdx = index;
		setSelection(mIdx, true);
	}

	/**
	 * 资源释放
	 */
	@Override
	protected void releaseBaseLoadingFragment() {
		mFragmentManager = null;
		releaseBaseMultiplyFragment();
	}

	/**
	 * 获取当前索引
	 * 
	 * @return
	 */
	public int getCurrentItem() {
		return mIdx;
	}

	/**
	 * 资源释放
	 */
	protected abstract void releaseBaseMultiplyFragment(); 
}
