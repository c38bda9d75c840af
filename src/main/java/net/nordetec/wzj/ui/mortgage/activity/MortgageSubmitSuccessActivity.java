/*
 * Confirms a bank detail submission and sends the user onward. The button opens the order details
 * for the submitted model. The top-left back action and the hardware back key both open the
 * mortgage order list through close.
 */
package net.nordetec.wzj.ui.mortgage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbTitleViewUtils;

import org.xutils.view.annotation.Event;

public class MortgageSubmitSuccessActivity extends BaseLoadingFragmentActivity
{
	
    private MortgageModel mortgageModel;
	
	@Override
	protected void initViews_BaseLoadingFragmentActivity()
	{
		
	}
	
	@Override
	protected void initData()
	{
		super.initData();
		setTitle("号码抵押");
		mortgageModel = (MortgageModel) getIntent().getSerializableExtra("mortgageModel");
	}
	
	/**
	 * The context must be an Activity: it is cast and finished after the launch, so the submit
	 * form does not stay beneath this screen.
	 */
	public static void startActivity(Context context,MortgageModel mortgageModel)
	{
		Intent intent = new Intent(context, MortgageSubmitSuccessActivity.class);
		intent.putExtra("mortgageModel", mortgageModel);
		context.startActivity(intent);
		((Activity) context).finish();
	}
	
	@Override
	public void addActionbarMenus(){
		super.addActionbarMenus();
		AbTitleViewUtils.setServiceIcon(this, mActionbarBasic);
	}
	/**
	 * 服务中心
	 */
	@Override
	public void onMenuAction(int id)
	{
		super.onMenuAction(id);
		AbSercicePhoneUtil.toServiceCenter(mContext);
	}
	
	@Override
	protected void release_BaseLoadingFragmentActivity()
	{
		
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.acitivity_mortgage_submit_success;
	}
	@Event({R.id.btn_back})
    private void onClickListener(View view) 
	{
		switch(view.getId())
		{
			case R.id.btn_back:
				// Passes the updated model received from the submit screen, then finishes so that
				// going back from the details skips this screen.
				MortgageOrderDetailsActivity.startActivity(mContext, mortgageModel,true);
				finish();
				break;
		}
	}
	
	/**
	 * 点击左上角返回
	 */
	@Override
	protected void onBackAction()
	{
		super.onBackAction();
		close();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// close only starts the order list; super.onKeyDown still receives every key afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK) 
		{
			close();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void close()
	{
		MortgageOrderActivity.startActivity(mContext);
	}
	
}
