/*
 * Abstract drop-down menu list shown under the action bar. attachToActivity adds it to the
 * activity's content view in a hidden state, and showMenuList reveals it. Releasing a touch on the
 * list or on its children hides it again. onLayout stacks the children top to bottom,
 * right-aligned, starting below the status bar. Subclasses build their items in
 * initMenuItemListLayout after inflation and handle clicks through onClick and mAction, which
 * onActivityDestroy clears.
 */
package net.nordetec.wzj.widget.actionbar.menu.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.nordetec.wzj.observers.ExitActivityObserver;
import net.nordetec.wzj.utils.DisplayUtils;
import net.nordetec.wzj.utils.SystemBarTintManagerUtils;
import net.nordetec.wzj.widget.actionbar.interfaces.OnActionBarMenuAction;

public abstract class ActionbarMenuItemListLayout extends LinearLayout implements
		ExitActivityObserver.ExitActivityObserverAction, View.OnClickListener {
	protected OnActionBarMenuAction mAction;
	
	private int mStatusBarHeight;
	
	private RectF mRect;
	
	public ActionbarMenuItemListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init runs inside this constructor, so a subclass override of init runs before that
		// subclass's own field initializers.
		init(getContext());
		setOnClickListener(this);
	}

	protected void init(Context context) {
		mRect = new RectF();
		// Below KitKat mStatusBarHeight stays 0, so the top offset is only 48dp minus 5dp.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mStatusBarHeight = SystemBarTintManagerUtils.getStatusBarHeight(context);
		}
		ExitActivityObserver.getInst()
			.addExitActivityObserverAction(context, this);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initMenuItemListLayout(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// For example, with a 50px status bar and dip2px scaling by density 2, the offset is 50 +
		// 96 − 10 = 136px.
		int topMargin = mStatusBarHeight 
				+ DisplayUtils.dip2px(getContext(), 48)
				- DisplayUtils.dip2px(getContext(), 5);
		
		// 布局逻辑，该LinearLayout各子View从上至下顺序排列，并靠右对齐
		int w = getWidth();
		mRect.top = topMargin;
		mRect.right = w;
		// Children are already measured. With heights 100 and 80 under a 136 offset, they span
		// 136–236 and 236–316, and each right edge sits at the layout width.
		for (int i = 0; i < getChildCount(); i ++) {
			View v = getChildAt(i);
		
			l = w - v.getMeasuredWidth();
			t = topMargin;
			b = t + v.getMeasuredHeight();
			
			v.layout(l, t, w, b);
			topMargin += v.getMeasuredHeight();
		}
		
		// mRect takes its left edge from the last child only, not the widest one. With no
		// children, l and b keep the values passed into onLayout.
		mRect.left = l;
		mRect.bottom = b;
	}
	
	/**
	 * 子类实现该方法初始化菜单项列表布局、设置页面各个控件事件或者数据显示等。
	 * @param list 菜单项列表布局。
	 */
	protected abstract void initMenuItemListLayout(View list);
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Interception also sees releases aimed at child items, so tapping an item hides the list.
		// Returning super's result still lets the child receive the event.
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 隐藏菜单项列表。
			hideMenuList();
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Covers releases delivered to the layout itself rather than to a child.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 隐藏菜单项列表。
			hideMenuList();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	public void showMenuList() {
		setVisibility(VISIBLE);
	}
	
	protected void hideMenuList() {
		// INVISIBLE keeps the view attached and laid out, so showMenuList only has to flip
		// visibility back.
		setVisibility(INVISIBLE);
	}
	
	public void attachToActivity(Activity act) {
		// The view is added only while it has no parent, so repeated calls do nothing, and it
		// starts hidden until showMenuList.
		if (null == this.getParent()) {
			((ViewGroup) act.findViewById(android.R.id.content)).addView(this);
			hideMenuList();
		}
	}
	
	public void setOnActionBarMenuAction(OnActionBarMenuAction action) {
		mAction = action;
	}
	
	@Override
	public void onActivityDestroy() {
		mAction = null;
		setOnClickListener(null);
	}

}
