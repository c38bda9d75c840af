/*
 * Shows the activity_setting_friends layout inside BaseLoadingFragmentActivity and adds no
 * behaviour of its own; both lifecycle hooks are empty.
 */
package net.nordetec.wzj.ui.message;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;

public class SettingFriendsActivity extends BaseLoadingFragmentActivity {

	@Override
	protected void initViews_BaseLoadingFragmentActivity() {

	}

	@Override
	protected void release_BaseLoadingFragmentActivity() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting_friends;
	}
}
