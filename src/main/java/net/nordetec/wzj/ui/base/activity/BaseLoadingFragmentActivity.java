/*
 * Adds a shared loading, no-data and load-failure overlay to titled fragment activities. During
 * view setup the subclass hook runs first. The overlay is then inflated and, when
 * getLoadingViewParentId returns a positive id, attached under that view and wired to retry. Every
 * show or hide method does nothing while the overlay is null, as after release.
 */
package net.nordetec.wzj.ui.base.activity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.widget.LoadingLayout;

public abstract class BaseLoadingFragmentActivity extends BaseTitleFragmentActivity implements LoadingLayout.OnLoadingAction {

	protected LoadingLayout mLoadingLayout;
	
	@Override
	protected final void initViews_BaseTitleFragmentActivity() {
		initViews_BaseLoadingFragmentActivity();
		
		mLoadingLayout = (LoadingLayout) LayoutInflaterUtils.inflateView(this, R.layout.tule_layout_loading);
		int resId = getLoadingViewParentId();
		// With the default id 0 the overlay is inflated but never attached and gets no retry
		// listener.
		if (resId > 0) {
			mLoadingLayout.attachView(getWindow().getDecorView(), resId);
			mLoadingLayout.setOnLoadingAction(this);
		}
	}
	
	protected void showLoading(){
		showLoading(0);
	}
	protected void showLoading(int marginTop){
		if (mLoadingLayout != null) {
			mLoadingLayout.showLoadingMarginTop(marginTop);
		}
	}
	protected void hideLoadingLayout(){
		if (mLoadingLayout != null) {
			mLoadingLayout.hideLoadingLayout();
		}
	}
	protected void showNoData(String content,int padding){
		if (mLoadingLayout != null) {
			mLoadingLayout.showNodata(content,padding);
		}
	}
	protected void showNoData(String content){
		showNoData(content,-1);
	}
	protected void showNoData(int nodataImageResId,int nodataTextViewResId,String content,int padding){
		if (mLoadingLayout != null) {
			mLoadingLayout.showNodata(nodataImageResId,nodataTextViewResId,content,padding);
		}
	}
	
	protected void showLoadFail(){
		showLoadFail(0,-1);
	}
	protected void showLoadFail(int paddingTop,int resId){
		if (mLoadingLayout != null) {
			mLoadingLayout.showLoadFailMarginTop(paddingTop,resId);
		}
	}
	protected void setLoadingBg(int resId){
		if (mLoadingLayout != null) {
			mLoadingLayout.setBackgroundResource(resId);
		}
	}
	@Override
	public void onLoadingFail() {
		// A retry shows the loading state again and reruns the same loadData used at creation,
		// with mContext.
		showLoading();
		loadData(mContext);
	}
	
	@Override
	protected final void release_BaseTitleFragmentActivity() {
		// Subclass cleanup runs before the overlay is emptied and dropped.
		release_BaseLoadingFragmentActivity();
		if (mLoadingLayout != null) {
			mLoadingLayout.removeAllViews();
			mLoadingLayout = null;
		}
	}
	
	protected int getLoadingViewParentId(){
		return 0;
	}
	protected abstract void initViews_BaseLoadingFragmentActivity();
	protected abstract void release_BaseLoadingFragmentActivity();
}
