/*
 * Base for fragment activities that fixes the creation order and tears it down on destroy. The
 * final onCreate removes the title, tints the system bars and runs initConfig and then init. init
 * calls the overridable hooks in a set order: addFragments, the content view, xUtils view
 * injection, initViews_BaseFragmentActivity, addPanelViews, initData and loadData. Intent extras
 * go through processExtraData on create and on each new intent. onDestroy undoes the observer
 * registrations made during creation and clears views and fragments, and start and finish calls
 * play slide-up animations.
 */
package net.nordetec.wzj.ui.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.listener.PushObserverListener;
import net.nordetec.wzj.observers.ExitActivityObserver;
import net.nordetec.wzj.observers.OnActivityCreateAndExitObserver;
import net.nordetec.wzj.observers.PushOberver;
import net.nordetec.wzj.utils.SystemBarTintManager;
import net.nordetec.wzj.utils.SystemBarTintManagerUtils;
import net.nordetec.wzj.utils.UIHelper;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;

import org.xutils.x;

public abstract class BaseFragmentHasStatusBarActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PushObserverListener, OnActivityCreateAndExitObserver.OnActivityExitObserverAction, XRecyclerView.LoadingListener {
	/**
	 * -1 means no tab is selected yet, so the first setCurrentFragment call passes -1 to
	 * setSelection(…, false); overrides must tolerate that index.
	 */
	protected int mIdx = -1;
	
	protected FragmentManager mFragmentManager;
	public Context mContext;
	protected HashMap params;
	protected SystemBarTintManager tintManager;
	protected String progressTitle = "正在加载...";
	protected boolean isFirstHttp = true;
	//是否正在刷新
	protected boolean isRefresh = true;

	private Window mWindow;

	// 设置系统栏
	private void setSystemStatusBar(){
		// Tinting happens only on API 19 and above; on older versions tintManager stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (mWindow == null){
				mWindow = getWindow();
			}

			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintResource(R.color.color_primary_dark);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			// Alpha 0 makes the status bar tint colour set above fully transparent.
			tintManager.setStatusBarAlpha(0.0f);
		}
	}

	
	private void init(){
		mFragmentManager = getSupportFragmentManager();
		// Fragments are added before setContentView, so addFragments overrides cannot find views
		// from the layout yet.
		addFragments();
		int layoutId = getLayoutId();
		// A layout id of 0 or less skips setContentView, leaving the subclass to supply its own
		// content.
		if(layoutId > 0) {
			setContentView(layoutId);
		}
		//Xutils框架控件初始化
		x.view().inject(this);
		// These hooks run after injection, so injected view fields are already set when they run.
		initViews_BaseFragmentActivity();
		addPanelViews();
		initData();
		loadData(mContext);
	}
	protected void addFragments(){
		
	}
	protected void addPanelViews(){
		
	}
	protected void initData(){
		
	}
	protected void loadData(Context context){
		
	}
	protected void initViews_BaseFragmentActivity(){
		
	}
	protected abstract void release_BaseFragmentActivity();
	protected abstract int getLayoutId();
	
	//对应所有tab都已fragementUI为主的情况下，点击tab处理对应fragment的逻辑
	protected void setCurrentFragment(int idx){
		// Switching from tab 1 to tab 2 calls setSelection(1,false) and then setSelection(2,true).
		// Reselecting tab 2 skips the deselect and only calls setSelection(2,true) again.
		if(mIdx != idx){
			setSelection(mIdx, false);
		}
		mIdx = idx;
		setSelection(mIdx, true);
	}
	protected int getCurrentIdx(){
		return mIdx;
	}
	
	protected void processExtraData() {

	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void PushMessage(MessageModel msg) {
		
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede any content view, which init sets later.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 设置系统栏
		setSystemStatusBar();
		
		// initConfig must run before init, because init passes mContext, which initConfig sets, to
		// loadData.
		initConfig();
		init();
		checkIntent();
		OnActivityCreateAndExitObserver.getInst().addExitActivityObserverAction(this);
	}

	protected void resizeNaviBar(final View view){
		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Runs on the first pre-draw, when the view is measured and getHeight is real. The
				// listener then removes itself, and returning false cancels that one frame's draw.
				UIHelper.resizeNaviBarOptimize(BaseFragmentHasStatusBarActivity.this,view,view.getHeight());
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}

	protected void initConfig(){
		mContext = this;
		setTheme(R.style.tule_Theme);
		SystemBarTintManagerUtils.attachActivity(this);
		PushOberver.add(this);
		params = new HashMap();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The stored intent is replaced so that processExtraData reads the new extras through
		// getIntent.
		setIntent(intent);
		checkIntent();
		
		//这句很重要，设置完之后要清空intent
		setIntent(null);
	}

	private void checkIntent(){
		if (getIntent() != null) {
			processExtraData();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	public void onCloseAction() {
		onBackAction();
	}
	
	protected void onBackAction() {
		finish();
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.tule_push_none,R.anim.tule_push_up_out);
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.tule_push_up_in, R.anim.tule_push_none);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.tule_push_up_in, R.anim.tule_push_none);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
  
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Subclass cleanup runs first, while the views and mFragmentManager are still in place.
		release_BaseFragmentActivity();

		ExitActivityObserver.getInst().onActivityDestory(this);
		OnActivityCreateAndExitObserver.getInst().removeExitActivityObserverAction(this);
		PushOberver.remove(this);

        // Detaches the whole content view tree before the fields below are nulled.
        ViewGroup root = (ViewGroup)findViewById(android.R.id.content);
        if (root != null){
            root.removeAllViews();
        }
        
		FragmentManager fm = mFragmentManager;

		// 通过反射清空FragmentManager内部的mAdded列表
		try {
			// getDeclaredField searches only the runtime class itself, not its superclasses. Any
			// exception, such as a missing field, is swallowed, so destroy carries on.
			Field f = fm.getClass().getDeclaredField("mAdded");
			f.setAccessible(true);
			Object v = f.get(fm);

			if (v != null) {
				Method clear = v.getClass().getMethod("clear");
				clear.invoke(v);
			}
		} catch (Exception e) {
		}
		
		// Callbacks arriving after destroy see null here and must not rely on these fields.
		mFragmentManager = null;
		mContext = null;
		System.gc();
	}


	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
	protected void closeKeyBoag(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the decor view's token, so the keyboard hides whichever view has focus.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	protected void setSelection(int position, boolean isSelection) {
	}
}
