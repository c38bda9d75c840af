/*
 * Shows the audit-passed page for a mortgage, reading the approved MortgageModel from the launch
 * intent and displaying its amount in yuan with no decimal places. The next button opens
 * MortgageLoanActivity with the same model. So does the update button of the tip that the cancel
 * text shows. The tip's browse button only closes the dialog. The model must be present, since
 * initData uses it without a null check.
 */
package net.nordetec.wzj.ui.mortgage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.AbMathUtil;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbTitleViewUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MortgageAuditingSuccessActivity extends BaseLoadingFragmentActivity {

	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.view_status_bar)
	private View view_status_bar;


	/**
	 * Set once in initData from the "mortgageModel" extra and passed on unchanged to the loan
	 * screen.
	 */
	private MortgageModel mortgageModel;

	@Override
	protected void initViews_BaseLoadingFragmentActivity() {

	}

	@Override
	protected void initData() {
		super.initData();
		setTitle("审核通过");
		setupFillStatusBar(view_status_bar);
		mortgageModel = (MortgageModel)getIntent().getSerializableExtra("mortgageModel");
		// roundStr is asked for zero decimal places before the amount is wrapped in the currency
		// text.
		tv_money.setText("人名币" + AbMathUtil.roundStr(mortgageModel.getMorgageAmount(),0) + "元");

	}

	@Override
	protected int getLayoutId() {
		return R.layout.acitivity_mortgage_success;
	}

	@Override
	protected void release_BaseLoadingFragmentActivity() {

	}

	/**
	 * The model travels as a Serializable extra under "mortgageModel", the same key initData reads
	 * back.
	 */
	public static void startActivity(Context context, MortgageModel mortgageModel) {
		Intent intent = new Intent(context, MortgageAuditingSuccessActivity.class);
		intent.putExtra("mortgageModel", mortgageModel);
		context.startActivity(intent);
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

	@Event({R.id.tv_cancel, R.id.bt_next})
	private void onClickListener(View view){
		switch (view.getId()){
			// Cancel does not leave the screen; it asks first through the tip dialog.
			case R.id.tv_cancel:
				showTip();
				break;
			case R.id.bt_next:
				MortgageLoanActivity.startActivity(mContext, mortgageModel);
				break;
		}
	}

	/**
	 * 提示框
	 */
	private void showTip(){
		// Inflated with no parent and shown through AbDialogUtil, whose static dismiss closes it
		// from either button.
		View tipView = View.inflate(mContext, R.layout.pop_mortgage_loan_tip, null);
		tipView.findViewById(R.id.bt_browse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.dismiss();
			}
		});
		tipView.findViewById(R.id.bt_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before navigating, so it is not left over this screen.
				AbDialogUtil.dismiss();
				MortgageLoanActivity.startActivity(mContext, mortgageModel);
			}
		});
		AbDialogUtil.showAlertDialog(tipView, false);
	}

}
