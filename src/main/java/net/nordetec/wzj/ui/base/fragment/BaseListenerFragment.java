/*
 * Supplies empty click and list-scroll callbacks so subclasses override only the ones they use;
 * onBackPressed returns false unless a subclass overrides it.
 */
package net.nordetec.wzj.ui.base.fragment;

import android.view.View;
import android.widget.AbsListView;

/***
 * 带点击和滚动监听的fragment 基类
 */

public abstract class BaseListenerFragment extends BaseFragment implements
		View.OnClickListener, AbsListView.OnScrollListener {
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
