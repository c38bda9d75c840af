/*
 * Sends rename requests for the hosting EditOtherNameActivity and, once the server accepts one,
 * hands the new name back to the screen that opened it and closes itself. There are two flows. The
 * friend-note flow also updates the cached contact's nickname. The group flow returns the name and
 * description. Each call builds a params object with a callback and posts it, and the activity is
 * touched only inside the success callbacks.
 */
package net.nordetec.wzj.ui.mine.helper;

import android.app.Activity;
import android.content.Intent;

import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.OperateGroupParams;
import net.nordetec.wzj.bean.net.Params.ReNameFriendParams;
import net.nordetec.wzj.ui.mine.activity.EditOtherNameActivity;
import net.nordetec.wzj.utils.HttpUtil;

public class EditOtherNameActivityHelper {

	/**
	 * Kept for the helper's lifetime; the callbacks use it to read its launch intent, set the
	 * result and finish it.
	 */
	private EditOtherNameActivity activity;
	
	public EditOtherNameActivityHelper(EditOtherNameActivity activity){
		this.activity = activity;
	}

	/**
	 * The map must hold "friendLoginId" and "friendNote"; it is handed to ReNameFriendParams
	 * unchanged.
	 */
	public void loadDataFromChatFriendSettingActivity(final Map<String, String> map) {

		new ReNameFriendParams(map, new HttpUtil.HttpUserCallbackWrapper() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);

				// The local contact changes only after the server has confirmed, so the cached
				// nickname follows the saved note; getUserInfo must return a user for this id.
				EaseUser user = EaseUserUtils.getUserInfo(map.get("friendLoginId"));
				user.setNickname(map.get("friendNote"));
				DemoHelper.getInstance().saveContact(user);
				// The launch intent is reused, so the caller gets the new note under "name" with
				// result code 1002.
				Intent intent = activity.getIntent();
				intent.putExtra("name", map.get("friendNote"));
				activity.setResult(1002, intent);
				activity.finish();
			}

			@Override
			public void onFail() {
				super.onFail();
			}
		}).post();
	}
	//来源为GroupManagerActivity 群组名称
	public void loadDataFromGroupManagerActivityForGroupName(final Map<String, String> map){
		// On success the caller gets the saved name and description back under its extra keys.
		new OperateGroupParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){

			@Override
			public void onSuccess(BaseHttpBean bean) {
				// This flow answers with RESULT_OK rather than the 1002 of the friend flow, so
				// callers must check a different code for each flow.
				activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("groupName", map.get("groupName")).putExtra("groupDese", map.get("groupDesc")));
				activity.finish();
			}
		}).post();
	}


}
