/*
 * Shows the number-mortgage application screen with a customer-service icon in the action bar. Its
 * own back button goes on to the mortgage order list. The hardware back key and the base back
 * action just close it. The static starter finishes the calling screen, so that screen leaves the
 * back stack.
 */
package net.nordetec.wzj.ui.mortgage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbTitleViewUtils;

import org.xutils.view.annotation.Event;

public class MortgageApplyActivity extends BaseLoadingFragmentActivity {

	@Override
	protected void initViews_BaseLoadingFragmentActivity() {
		
	}

	@Override
	protected void initData() {
		super.initData();
		setTitle("号码抵押");

	}

	@Override
	protected int getLayoutId() {
		return R.layout.acitivity_mortgage_apply;
	}

	@Override
	protected void release_BaseLoadingFragmentActivity() {

	}

	/**
	 * Casts the context to Activity; an application or service context throws ClassCastException
	 * here.
	 */
	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, MortgageApplyActivity.class));
		((Activity) context).finish();
	}

	@Override
	public void addActionbarMenus() {
		super.addActionbarMenus();
		AbTitleViewUtils.setServiceIcon(this, mActionbarBasic);
	}

	@Override
	public void onMenuAction(int menu) {
		super.onMenuAction(menu);
		AbSercicePhoneUtil.toServiceCenter(mContext);
	}


	@Event({R.id.tv_service, R.id.btn_back})
	private void onClickListener(View view){

		switch (view.getId()){

			// The order list is started before finishing, so it takes this screen's place instead
			// of revealing whatever lay beneath.
			case R.id.btn_back:
				MortgageOrderActivity.startActivity(mContext);
				finish();
				break;
			case R.id.tv_service:
				AbSercicePhoneUtil.toServiceCenter(mContext);
				break;
		}

	}

	private void close(){
		finish();
	}
	
	@Override
	protected void onBackAction() {
		super.onBackAction();
		close();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event still reaches the base class after close() has finished the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			close();
		}
		return super.onKeyDown(keyCode, event);
	}
}
