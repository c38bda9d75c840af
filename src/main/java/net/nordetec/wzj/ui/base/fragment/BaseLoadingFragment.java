/*
 * Adds a LoadingLayout to each fragment's view to show loading, empty and failure states. It hooks
 * the addViewForConvertView step of view creation to inflate that layout and attach it under the
 * view whose id getLoadingViewParentId returns. The show and hide methods forward to the layout
 * and do nothing once it is null. A retry from the failure state reloads through loadData. Release
 * runs the subclass hook before clearing the layout.
 */
package net.nordetec.wzj.ui.base.fragment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import net.nordetec.wzj.R;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.UIHelper;
import net.nordetec.wzj.widget.LoadingLayout;
import net.nordetec.wzj.widget.actionbar.ActionbarBasicLayout;

/**
 * 所有带加载框布局的Fragment基类
 */
public abstract class BaseLoadingFragment extends BaseHandlerFragment implements
		LoadingLayout.OnLoadingAction, ActionbarBasicLayout.ActionbarBasicAction {

	protected LoadingLayout mLoadingLayout;

	@Override
	protected void addViewForConvertView(View convertView) {
		super.addViewForConvertView(convertView);
		// 添加加载
		addLoadingLayout(convertView, getLoadingViewParentId());
	}

	/**
	 * Subclasses return the id of the view that hosts the loading layout; the default 0 leaves the
	 * layout inflated but not attached.
	 */
	protected int getLoadingViewParentId() {
		return 0;
	}

	/**
	 * 添加加载布局
	 * 
	 * @param viewParentId
	 */
	protected final void addLoadingLayout(View convertView, int viewParentId) {
		mLoadingLayout = (LoadingLayout) LayoutInflaterUtils.inflateView(
				mParent, R.layout.tule_layout_loading);
		// Only a positive id attaches the layout and registers this fragment for retry callbacks.
		if (viewParentId > 0) {
			mLoadingLayout.attachViewForFragment(convertView, viewParentId);
			mLoadingLayout.setOnLoadingAction(this);
		}
	}

	/**
	 * 显示加载框
	 */
	protected void showLoading() {
		showLoadingMarginTop(0);
	}

	protected void showLoadingMarginTop(int marginTop) {
		if (mLoadingLayout != null) {
			mLoadingLayout.showLoadingMarginTop(marginTop);
		}
	}

	/**
	 * 隐藏加载框
	 */
	protected void hideLoadingLayout() {
		if (mLoadingLayout != null) {
			mLoadingLayout.hideLoadingLayout();
		}
	}

	/***
	 * 显示无数据 默认显示无消息
	 * 
	 * @param hintMessage
	 * @param marginTop
	 *            void
	 */
	protected void showNodata(String hintMessage, int marginTop) {
		// Passes -1 for both the image id and the button id, which keeps them paired as the
		// four-argument overload requires.
		showNodata(-1, -1, hintMessage, marginTop);
	}

	/***
	 * 显示无数据 默认显示无消息
	 * 
	 * @param hintMsg
	 *            void
	 */
	protected void showNodata(String hintMsg) {
		showNodata(hintMsg, -1);
	}

	/***
	 * 显示无数据 imageResId 和 buttonResId一定要都填才能显示button或者都不填
	 * 
	 * @param imageResId
	 * @param buttonResId
	 * @param hintMsg
	 * @param marginTop
	 *            void
	 */
	protected void showNodata(int imageResId, int buttonResId, String hintMsg,
			int marginTop) {
		if (mLoadingLayout != null) {
			mLoadingLayout.showNodata(imageResId, buttonResId, hintMsg,
					marginTop);
		}
	}

	/**
	 * 显示加载失败
	 */
	protected void showLoadFail() {
		if (mLoadingLayout != null) {
			// -1 is a negative margin, which selects the layout's default margin.
			mLoadingLayout.showLoadFail(-1);
		}
	};
	
	/**
	 * @param marginTop
	 *            负值使用默认值
	 */
	protected void showLoadFail(int marginTop) {
		if (mLoadingLayout != null) {
			mLoadingLayout.showLoadFail(marginTop);
		}
	}

	/**
	 * 加载失败重新加载回调
	 */
	@Override
	public void onLoadingFail() {
		showLoading();
		// Calls loadData directly, so a retry bypasses the once-only loading gate in BaseFragment.
		loadData(mParent);
	}
	


	@Override
	protected final void releaseHandlerFragment() {
		releaseBaseLoadingFragment();
		if (mLoadingLayout != null) {
			mLoadingLayout.removeAllViews();
			mLoadingLayout = null;
		}
	}

	@Override
	public void onSearchAction(String searchContent) {

	}

	@Override
	public void onMenuAction(int menuId) {

	}

	@Override
	public void onCloseAction() {

	}

	/**
	 * 动态调整含有导航栏视图高度，使其与状态栏无缝连接
	 * 
	 * @param naviBar
	 */
	protected void resizeNaviBar(final View naviBar) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			return;
		// Waits for the pre-draw pass so that naviBar has a measured height to pass on.
		naviBar.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						UIHelper.resizeNaviBarOptimize(
								BaseLoadingFragment.this.getActivity(),
								naviBar, naviBar.getHeight());
						// The listener is removed after its first call so the resize runs once;
						// returning false cancels this frame so the next draw uses the new size.
						naviBar.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						return false;
					}

				});
	}
	
	/**
	 * 资源释放
	 */
	protected abstract void releaseBaseLoadingFragment();
}
