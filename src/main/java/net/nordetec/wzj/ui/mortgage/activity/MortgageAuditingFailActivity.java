/*
 * Displays a fixed audit-failed page for a mortgage application, with the status-bar placeholder
 * set up and a service icon whose menu action opens the service center. It reads no extras and
 * keeps no state beyond the injected view.
 */
package net.nordetec.wzj.ui.mortgage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbTitleViewUtils;

import org.xutils.view.annotation.ViewInject;

public class MortgageAuditingFailActivity extends BaseLoadingFragmentActivity {

	@ViewInject(R.id.view_status_bar)
	private View view_status_bar;

	@Override
	protected void initViews_BaseLoadingFragmentActivity() {

	}

	@Override
	protected void initData() {
		super.initData();
		setTitle("审核失败");
		setupFillStatusBar(view_status_bar);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.acitivity_mortgage_fail;
	}

	@Override
	protected void release_BaseLoadingFragmentActivity() {

	}

	/**
	 * Unlike the apply screen, the caller stays open and any Context can start it.
	 */
	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, MortgageAuditingFailActivity.class));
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

}
