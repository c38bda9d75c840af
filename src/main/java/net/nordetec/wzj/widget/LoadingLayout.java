/*
 * A FrameLayout that overlays one of three state views (loading, load failure or no data) on top
 * of content it wraps. mShowView holds the state view now on screen. Each show method hides that
 * view, switches mShowView to the requested one, then applies margin, background and text before
 * making it visible. Content is wrapped either by attachToActivity, which moves the activity's
 * first content child inside, or by the attach view methods, which put this layout in the target's
 * place. Taps on the failure view call the OnLoadingAction, and all references are dropped when
 * ExitActivityObserver reports the activity destroyed.
 */
package net.nordetec.wzj.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.observers.ExitActivityObserver;

/**
 * 网络出错等等显示界面
 */
public class LoadingLayout extends FrameLayout implements ExitActivityObserver.ExitActivityObserverAction {

	/**
	 * 回调
	 */
	public interface OnLoadingAction{
		//点击重新加载
		void onLoadingFail();
	}

	private OnLoadingAction mAction;

	private View mLoadingView;
	private View mLoadFailView;
	private View mNoDataView;

	//当前显示的view
	private View mShowView;


	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		//注册Activity销毁回调，销毁时释放引用
		ExitActivityObserver.getInst().addExitActivityObserverAction(context, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.initView(this);
	}


	private void initView(View rootView) {
		mLoadingView = rootView.findViewById(R.id.tule_loading_layout_loading);
		mLoadFailView = rootView.findViewById(R.id.tule_loading_layout_fail);
		mNoDataView = rootView.findViewById(R.id.tule_loading_layout_nodata);
		// Inflation leaves the loading view as the current one, so a freshly inflated layout
		// starts by showing loading.
		mShowView = mLoadingView;

		showLoading();
	}


	@Override
	public void setBackgroundResource(int resid) {
		// Overridden so the background goes onto the three state views instead of this frame,
		// which leaves the wrapped content uncovered by it.
		if (mLoadingView != null) {
			mLoadingView.setBackgroundResource(resid);
		}

		if (mLoadFailView != null) {
			mLoadFailView.setBackgroundResource(resid);
		}

		if (mNoDataView != null) {
			mNoDataView.setBackgroundResource(resid);
		}
	}


	private void showView(boolean isShow){
		if (mShowView != null) {
			int visibility = isShow ? View.VISIBLE : View.GONE;
			mShowView.setVisibility(visibility);
		}
	}

	private void showViewMarginTop(int topMargin){
		if (mShowView != null) {
			//默认父控件为FrameLayout
			FrameLayout.LayoutParams params = (LayoutParams) mShowView.getLayoutParams();
			// Skipping an equal margin avoids a needless setLayoutParams, which would request a
			// new layout pass.
			if (params.topMargin != topMargin) {
				params.topMargin = topMargin;
				mShowView.setLayoutParams(params);
			}
		}
	}

	private void showViewBg(int bgId){
		// A negative bgId leaves the background as it is. showNodata(text) passes -1, which keeps
		// the no-data view's background.
		if (mShowView != null && bgId >= 0) {
			mShowView.setBackgroundResource(bgId);
		}
	}

	private void showViewText(int viewId, String text, int drawableTopId){
		if (mShowView != null) {
			TextView textView = (TextView) mShowView.findViewById(viewId);
			if (!TextUtils.isEmpty(text)) {
				textView.setText(text);
			} else {
				// Null or empty text clears the label instead of leaving an earlier message.
				textView.setText("");
			}

			// A negative id keeps the current top drawable; for example, showNodata(text) passes
			// -1.
			if (drawableTopId >= 0) {
				textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableTopId, 0, 0);
			}
		}
	}

	public void hideLoadingLayout(){
		// Only the current state view is hidden; this layout and the wrapped content stay visible.
		this.showView(false);
	}

	/**
	 * 显示加载状态
	 */
	public void showLoading(){
		this.showLoadingMarginTop(0);
	}

	public void showLoadingMarginTop(int topMargin){
		setVisibility(View.VISIBLE);
		// Hiding the previous state view first means only one state is visible after the switch.
		showView(false);
		//显示loading
		if (mLoadingView != null) {
			mShowView = mLoadingView;
			showViewMarginTop(topMargin);
			showView(true);
			// Setting a listener makes the view clickable, so the overlay absorbs taps that would
			// otherwise reach the content beneath it, and the empty body ignores them.
			mShowView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}


	/**
	 * 显示无数据
	 */
	public void showNodata(String text){
		showNodata(text, -1);
	}

	public void showNodata(String text, int drawableTopId){
		this.showNodata(0, -1, text, drawableTopId);
	}

	public void showNodata(int topMargin, int bgId, String text, int drawableTopId){
		setVisibility(View.VISIBLE);
		showView(false);
		if (mNoDataView != null) {
			mShowView = mNoDataView;
			showViewMarginTop(topMargin);
			showViewBg(bgId);
			showViewText(R.id.tule_loading_layout_nodata_tv, text, drawableTopId);
			showView(true);
			mShowView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	/**
	 * 加载失败
	 * @param drawableId 图标
	 */
	public void showLoadFail(int drawableId){
		this.showLoadFailMarginTop(0, drawableId);
	}

	public void showLoadFailMarginTop(int topMargin, int drawableId){
		setVisibility(View.VISIBLE);
		showView(false);
		//加载失败
		if (mLoadFailView != null) {
			mShowView = mLoadFailView;
			//加载失败的text
			showViewText(R.id.fail_tv, ((TextView) mShowView.findViewById(R.id.fail_tv)).getText().toString(), drawableId);
			showViewMarginTop(topMargin);
			showView(true);
			mShowView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					//重新加载事件
					if (mAction != null) {
						mAction.onLoadingFail();
					}
				}
			});
		}
	}


	/**
	 * 设置控制器
	 * @param action
	 */
	public void setOnLoadingAction(OnLoadingAction action){
		this.mAction = action;
	}

	/**
	 * 显示的是否是nodata?
	 */
	public boolean isShowNoData(){
		return mNoDataView.equals(mShowView);
	}
	/**
	 * 附加到Activity之上
	 * @param activity	目标Activity
	 */
	public void attachToActivity(Activity activity){
		//把content的第一个子控件移入本布局，再把本布局加到content中
		ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content);
		View contentView = parentView.getChildAt(0);
		parentView.removeView(contentView);
		// Index 0 puts the old content at the bottom; FrameLayout draws later children on top, so
		// the state views cover it.
		addView(contentView, 0);
		parentView.addView(this);
	}

	/**
	 * 附加到其他View
	 * @param parentView	
	 * @param viewId
	 */
	public void attachView(View parentView, int viewId){
		try {
			View sourceView = parentView.findViewById(viewId);
			ViewGroup sourceParentView = (ViewGroup) sourceView.getParent();

			//完成控件的嵌套，脱离原来层级关系
			if (sourceParentView != null) {
				int parentLength = sourceParentView.getChildCount();
				int index;
				for (index = 0; index < parentLength; index++) {
					if (sourceParentView.getChildAt(index).getId() == viewId) {
						sourceParentView.removeView(sourceView);
						// This layout takes the target's slot and layout params, so it occupies
						// the same place in the parent.
						sourceParentView.addView(this, index, sourceView.getLayoutParams());
						break;
					}
				}
				// The target then becomes this layout's bottom child, under the state views.
				addView(sourceView, 0);
			} else {
				throw new Exception("the view must has a parent");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 *  附加到Activity的处理方式是可以的，但是针对fragment来说，
	 *  <br> 如果父容器需要对应的fragment的界面去处理事件，如viewpager，listview等等，那必须应该放到fragment对应的界面
	 * @param parentView 
	 * @param viewId	要包裹的控件id
	 */
	public void attachViewForFragment(View parentView, int viewId){
		try {
			View contentView = parentView.findViewById(viewId);

			ViewGroup realParentView = (ViewGroup) contentView.getParent();
			//父控件不存在,直接放进去
			if (realParentView == null) {
				// A view with no parent is only wrapped; the caller must place this layout itself.
				addView(contentView, 0);
				return;
			}

			int roomLength = realParentView.getChildCount();

			//完成控件的嵌套，脱离原来层级关系
			int index;
			for (index = 0; index < roomLength; index++) {
				if (realParentView.getChildAt(index).getId() == viewId) {
					realParentView.removeView(contentView);
					realParentView.addView(this, index, contentView.getLayoutParams());
					break;
				}
			}

			addView(contentView, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onActivityDestroy() {
		// After this the show methods only change this layout's own visibility, because every
		// state view reference is null.
		mAction = null;
		mLoadingView = null;
		mLoadFailView = null;
		mNoDataView = null;
		mShowView = null;
	}

}
