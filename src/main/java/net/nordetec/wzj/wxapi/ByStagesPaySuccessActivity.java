/*
 * Shows the result screen after an instalment payment, driven by the PublishModel read in
 * initData. With more than one remaining period, the screen shows on-time text for status "1" or
 * overdue text for status "3", each with the next due date. Any other status sets no text. At one
 * or fewer remaining periods it reveals tv_service and relabels btn_back to contact customer
 * service. The back key, the back action and tv_service all finish the screen.
 */
package net.nordetec.wzj.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ByStagesPaySuccessActivity extends BaseLoadingFragmentActivity {

	@ViewInject(R.id.tv_status)
	TextView tv_status;
	@ViewInject(R.id.tv_content)
	TextView tv_content;
	@ViewInject(R.id.tv_service)
	TextView tv_service;
	@ViewInject(R.id.btn_back)
	TextView btn_back;
	
	private PublishModel publishModel;
	
	@Event({R.id.btn_back, R.id.tv_service})
	private void onClickListener(View view){
		switch (view.getId()) {
		case R.id.btn_back:
			// This uses the same remaining-period test as initData. Above 1 the button just closes
			// the screen; otherwise its label was changed to contact service, so it opens the
			// service center.
			if (publishModel.getRemainingNper() > 1) {
				close();
			}
			else {
				AbSercicePhoneUtil.toServiceCenter(mContext);
			}
			break;
		case R.id.tv_service:
			close();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onBackAction() {
		super.onBackAction();
		close();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void close(){
		finish();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_by_stages_success;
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
		
		// The model must be in the intent, because both initData and the click handler dereference
		// it.
		publishModel = (PublishModel) getIntent().getSerializableExtra("publishModel");
		
		if (publishModel.getRemainingNper() > 1) {
			switch (publishModel.getStatus()) {
			case "1":
				tv_content.setText("恭喜您本次按时还款成功，下期最后还款日" + publishModel.getNextDate() + "，"+" 继续保持，号码很快就是您的啦！");
				break;
			case "3":
				tv_content.setText("虽然逾期但还是还款成功了，下期最后还款日" + publishModel.getNextDate() + "，不要再忘记啦，否则您可能就不能使用了呢");
				break;
			}
		}
		else {
			tv_service.setVisibility(View.VISIBLE);
			tv_content.setText("恭喜每期都还款成功，现在就可以联系客服办理号码过户事宜啦！");
			btn_back.setText("好的，联系客服");
		}
	}
	
	/**
	 * Stores the model under the key initData reads, then finishes the caller, so context has to
	 * be an Activity or the cast fails.
	 */
	public static void startActivity(Context context, PublishModel publishModel){
		Intent intent = new Intent(context, ByStagesPaySuccessActivity.class);
		intent.putExtra("publishModel", publishModel);
		context.startActivity(intent);
		((Activity)context).finish();
	}
}
