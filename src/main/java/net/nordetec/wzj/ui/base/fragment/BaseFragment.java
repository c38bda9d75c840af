/*
 * Base fragment that registers with PushOberver when created, builds its view from getLayoutId
 * with xUtils view injection, and loads data once it is both created and shown. onCreate calls
 * initConfig. onCreateView then runs initViews, addViewForConvertView and initData in that order.
 * The flags mHasCreateView and mHasShow gate loadData, so it runs on whichever comes second: the
 * first view creation or lazyLoadData. Visibility changes are forwarded to onFragmentShow, page
 * analytics are reported in onResume and onStop, and onDestroy runs releaseRes before
 * unregistering and dropping the activity.
 */
package net.nordetec.wzj.ui.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.listener.PushObserverListener;
import net.nordetec.wzj.observers.PushOberver;
import net.nordetec.wzj.ui.PrettyNumberApplication;
import net.nordetec.wzj.utils.LayoutInflaterUtils;

import org.xutils.x;

/***
 * 所有fragment 的基类
 */
public abstract class BaseFragment extends Fragment implements
		PushObserverListener {

	/** 宿主Activity */
	protected Activity mParent;

	protected boolean mResume;

	private boolean mHasCreateView;

	private boolean mHasShow;

	protected String progressTitle = "正在加载...";

	protected HashMap params;
	protected boolean isFirstHttp = true;
	protected boolean isRefresh = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initConfig();
	}

	protected void initConfig() {
		// Registered here and removed in onDestroy, so every created fragment receives PushMessage
		// until it is destroyed.
		PushOberver.add(this);
		mParent = getActivity();
		params = new HashMap();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = LayoutInflaterUtils.inflateView(mParent,
				getLayoutId());
		x.view().inject(this, root);
		initBaseFragment(root);
		// If the inflated root already sits in a parent, that parent is returned as the fragment's
		// view instead.
		ViewParent viewParent = root.getParent();
		if (viewParent != null) {
			root = (View) viewParent;
		}
		return root;
	}

	/**
	 * 沉浸式填充状态栏
	 * 
	 * @param view
	 */
	public void setupFillStatusBar(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Expects the view to already have layout params; its height becomes the status bar
			// height only on API 21 and up.
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.height = PrettyNumberApplication.getStatusBarHeight();
			view.setLayoutParams(lp);
		}
	}

	private void initBaseFragment(View convertView) {
		initViews(convertView);
		addViewForConvertView(convertView);
		initData();
		// Only the first onCreateView on this instance can trigger loadData; a later view creation
		// on the same instance does not reload.
		if (!mHasCreateView) {
			mHasCreateView = true;
			if (loadDataAble()) {
				loadData(mParent);
			}
		}
	}

	public void lazyLoadData(Context context) {
		// Example: lazyLoadData called before the view exists sets only mHasShow, and the first
		// onCreateView later sees both flags set and loads. Calling setHasShow(false) re-arms this
		// path.
		if (!mHasShow) {
			mHasShow = true;
			if (loadDataAble()) {
				loadData(context);
			}
		}
	}

	public boolean isHasCreateView() {
		return mHasCreateView;
	}

	protected boolean loadDataAble() {
		return mHasShow && mHasCreateView;
	}

	public void setHasShow(boolean hasShow) {
		this.mHasShow = hasShow;
	}

	/**
	 * Also true after onDestroy, because mParent is nulled there.
	 */
	protected boolean isFinishing() {
		return mParent == null || mParent.isFinishing();
	}

	@Override
	public void onResume() {
		super.onResume();
		mResume = true;
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onFragmentShow can therefore be called both from here and from setUserVisibleHint for
		// the same fragment.
		onFragmentShow(getUserVisibleHint());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		onFragmentShow(isVisibleToUser);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	public void onFragmentShow(boolean show) {
	}

	@Override
	public void onPause() {
		super.onPause();
		mResume = false;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		releaseRes();
		PushOberver.remove(this);
		mParent = null;
	}

	@Override
	public void PushMessage(MessageModel message) {

	}

	/**
	 * 获取布局ID 此方法在initViews方法之前
	 * 
	 * @return
	 */
	protected abstract int getLayoutId();

	/***
	 * 初始化views，所有views的初始化都在此进行 XXXFragment应当实现此方法
	 * 
	 * @param convertView
	 */
	protected abstract void initViews(View convertView);

	/***
	 * 初始化数据，如显示数据时的预处理数据，小逻辑处理等初始化
	 */
	protected void initData() {

	};

	/**
	 * 获取数据 和任务回调一类 获取了之后应当更新视图
	 */
	protected void loadData(Context context) {

	}

	/**
	 * 添加view到conertView 前提是XXXFragment的布局是RelativeLayout
	 * 目的是为了弹窗，加载view等统一子类调用，而对开发人员透明
	 * 子类可在此方法中添加相应的子view到convertView!
	 */
	protected void addViewForConvertView(View convertView) {

	}

	/**
	 * 资源释放
	 */
	protected abstract void releaseRes();
}
