/*
 * Shows a payment success summary built from intent extras. initData gives the amount two decimal
 * places, labels the channel from payType, and shows or hides the order button. The order button
 * opens the instalment or the one-time order list depending on isStages, and the home button opens
 * MainActivity. Both startActivity overloads launch this screen and then finish the caller, so
 * context must be an Activity.
 */
package net.nordetec.wzj.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.mine.activity.ByStagesOrderActivity;
import net.nordetec.wzj.ui.mine.activity.OrderActivity;
import net.nordetec.wzj.utils.AbMathUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PaySuccessActivity extends BaseLoadingFragmentActivity {

	@ViewInject(R.id.tv_pay_status)
	TextView tv_pay_status;
	@ViewInject(R.id.tv_pay_money)
	TextView tv_pay_money;
	@ViewInject(R.id.bt_order)
	TextView bt_order;
	
	private String payType,money;
	private boolean isShowOrder;
	/**
	 * Chooses which order list the order button opens.
	 */
	private boolean isStages; // 是否是分期
	
	@Event({R.id.bt_order, R.id.bt_home})
	private void onClickListener(View view){
		switch (view.getId()) {
		case R.id.bt_order:
			// 跳转到订单界面，区分分期和一次性支付
			if(isStages){
				ByStagesOrderActivity.startActivity(mContext, true, true);
			}else{
				OrderActivity.startActivity(mContext, true, true);
			}
			break;
		case R.id.bt_home:
			MainActivity.startActivity(mContext);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_success;
	}

	@Override
	protected void initViews_BaseLoadingFragmentActivity() {
		
	}

	@Override
	protected void release_BaseLoadingFragmentActivity() {
		
	}
	
	@Override
	protected void initData() {
		super.initData();
		setTitle("支付成功");
		Intent intent = getIntent();
		payType = intent.getStringExtra("payType");
		money = intent.getStringExtra("money");
		isShowOrder = intent.getBooleanExtra("isShowOrder", true);
		// This defaults to true when the extra is absent, which is the case with the four-argument
		// startActivity. That path therefore sends the order button to ByStagesOrderActivity.
		isStages = intent.getBooleanExtra("isStages", true);
		tv_pay_money.setText(AbMathUtil.roundStr(money,2));
		// Only payType "1" gets the Alipay label; any other value, null included, gets the WeChat
		// Pay label.
		if("1".equals(payType)){
			tv_pay_status.setText("支付宝支付");
		}else{
			tv_pay_status.setText("微信支付");
		}
		
		if(isShowOrder){
			bt_order.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the button's space, so the rest of the layout does
			// not shift.
			bt_order.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * This overload sets no isStages extra, so initData falls back to its default of true.
	 */
	public static void startActivity(Context context, String payType, String money, boolean mIsShowOrder){
		Intent intent = new Intent(context, PaySuccessActivity.class);
		intent.putExtra("payType", payType);
		intent.putExtra("money", money);
		intent.putExtra("isShowOrder", mIsShowOrder);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	public static void startActivity(Context context, String payType, String money, boolean mIsShowOrder, boolean mIsStages){
		Intent intent = new Intent(context, PaySuccessActivity.class);
		intent.putExtra("payType", payType);
		intent.putExtra("money", money);
		intent.putExtra("isShowOrder", mIsShowOrder);
		intent.putExtra("isStages", mIsStages);
		context.startActivity(intent);
		((Activity)context).finish();
	}
}
