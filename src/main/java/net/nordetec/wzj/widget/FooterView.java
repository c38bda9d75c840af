/*
 * A footer row for a list. It is a FrameLayout whose child TextView, found after inflation, shows
 * or hides a status text and can forward taps to a FooterViewAction. The constructor registers
 * with ExitActivityObserver, so onActivityDestroy drops the callback and the TextView when the
 * host activity is destroyed.
 */
package net.nordetec.wzj.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.observers.ExitActivityObserver;

/**
 * 底部显示是否还有
 */
public class FooterView extends FrameLayout implements ExitActivityObserver.ExitActivityObserverAction {
	
	/**
	 * 回调
	 */
	public interface FooterViewAction{
		/**
		 * 点击底部view时回调
		 */
		void onFooterViewClick();
	}
	
	private FooterViewAction mAction;
	private TextView mTextView;
	
	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//注册Activity销毁回调，销毁时释放引用
		ExitActivityObserver.getInst().addExitActivityObserverAction(context, this);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTextView = (TextView) findViewById(R.id.tule_layout_footerview);
		if (mTextView != null) {
			
			mTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mAction != null) {
						mAction.onFooterViewClick();
					}
				}
			});
			
			// setOnClickListener makes the view clickable, so this call must follow it for the
			// footer to start out non-clickable.
			mTextView.setClickable(false);
		}
	}
	
	
	/**
	 * 显示footer，默认不可点击
	 * 
	 * @param isShow
	 */
	public void showFooterView(boolean isShow){
		this.showFooterView(isShow, "");
	}
	
	/**
	 * 默认不可点击
	 * 
	 * @param isShow
	 */
	public void showFooterView(boolean isShow, String text){
		this.showFooterView(isShow, text, false);
	}
	
	@Override
	public boolean isClickable() {
		// Reports the inner TextView's state rather than this frame's, and returns false once the
		// view has been released.
		return mTextView != null && mTextView.isClickable();
	}
	
	public void showFooterView(boolean isShow, String text, boolean isClick){
		if (mTextView != null) {
			// Empty text keeps the previous text, so showFooterView(true) shows the last message
			// again.
			if (!TextUtils.isEmpty(text)) {
				mTextView.setText(text);
			}
			mTextView.setClickable(isClick);
			mTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * footer是否显示
	 */
	public boolean isShowFooterView(){
		// isShown also requires every ancestor to be visible, so a visible footer inside a hidden
		// list returns false.
		return mTextView != null && mTextView.isShown();
	}
	
	public void setFooterViewAction(FooterViewAction action){
		mAction = action;
	}
	
	@Override
	public void onActivityDestroy() {
		mAction = null;
		if (mTextView != null) {
			mTextView.setOnClickListener(null);
			mTextView = null;
		}
	}
	
}
