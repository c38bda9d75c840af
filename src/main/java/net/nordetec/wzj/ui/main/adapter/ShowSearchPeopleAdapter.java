/*
 * Shows user search results in a ListView, one row per person with name, car plate, auth badge and
 * avatar. A row also has either an "added" label or a button that starts a friend request. The
 * button opens a confirm dialog, and confirming calls addFriend. addFriend first posts an apply
 * request to the app's server, then passes the returned apply id to the Hyphenate contact manager.
 * Tapping a row opens OtherPeopleInfoActivity for that user.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.ApplyId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AddFriendsApplyParams;
import net.nordetec.wzj.ui.main.activity.OtherPeopleInfoActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.MySelfDialog;

public class ShowSearchPeopleAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Typed as List<?>, but getView and the button listener cast every element to UserInfoModel,
	 * so any other element type throws ClassCastException when its row is drawn.
	 */
	private List<?> list;
	List<UserInfoModel> data;
	private LayoutInflater inflater;
	private boolean isGroup;

	public ShowSearchPeopleAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public ShowSearchPeopleAdapter(Context context, List<?> list,boolean isGroup) {
		this.context = context;
		this.list = list;
		this.isGroup = isGroup;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final UserInfoModel contact = (UserInfoModel) list.get(position);
		ViewHolder holder = null;
		// A fresh row inflates the layout and caches its views in a ViewHolder stored as the tag.
		// A recycled row reuses that holder, so every view set below must be set in both branches
		// of each condition, or the previous user's values stay visible.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_friends_search, null);
			holder.tvApply = (TextView) convertView.findViewById(R.id.tv_applay);
			holder.tv_mine_car_name = convertView.findViewById(R.id.tv_mine_car_name);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_mine_name);
			holder.tv_mine_car_sign_number = (TextView) convertView.findViewById(R.id.tv_mine_car_sign_number);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.iv_mine_avatar_vip = (ImageView) convertView
					.findViewById(R.id.iv_mine_avatar_vip);
			holder.iv_mine_male = (ImageView) convertView.findViewById(R.id.iv_mine_male);
			holder.reline = (RelativeLayout) convertView.findViewById(R.id.line_group);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The badge shows only when isAuth is exactly "1". The isEmpty check keeps a null value
		// from reaching equals, and null, "", "0" and any other value hide the badge.
		if (!TextUtils.isEmpty(contact.getIsAuth())&&contact.getIsAuth().equals("1")) {
			holder.iv_mine_avatar_vip.setVisibility(View.VISIBLE);
		}else {
			holder.iv_mine_avatar_vip.setVisibility(View.GONE);
		}

		// The friend flag "1" gives the fixed label. Any other string gives the "+好友" button.
		if(contact.getIsFriend().equals("1")){
			holder.tvApply.setText("已添加");
			// a recycled row may still carry the add-friend listener
			holder.tvApply.setOnClickListener(null);
		}else{

		holder.tvApply.setText("+好友");
		holder.tvApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener reads the list again at the bound position rather than using the
				// captured contact, so it sees whatever element sits at that index when the tap
				// happens.
				UserInfoModel model = (UserInfoModel) list.get(position);
				showAddFriendDialog(model.getLoginId());
			}
		});
		}
		// An empty or null plate falls back to placeholder text, so a recycled row never shows
		// another user's plate.
		if(!TextUtils.isEmpty(contact.getCarNo())){
			holder.tv_mine_car_sign_number.setText(contact.getCarNo());
		}else{
			holder.tv_mine_car_sign_number.setText("暂无车牌号");
		}
		holder.tvName.setText(contact.getUserName());
		// A tap opens the user's card.
		convertView.setOnClickListener(v -> {
			Intent intent = new Intent(context, OtherPeopleInfoActivity.class);
			// The extras are the login id under "username" and the raw friend-flag string under
			// "isFriend", not a boolean.
			intent.putExtra("username", contact.getLoginId());
			intent.putExtra("isFriend", contact.getIsFriend());
			context.startActivity(intent);
		});

		// The icon value is a relative path joined to Constant.APP_IP. An empty or null value
		// shows the default drawable instead, which also clears a recycled row's old image.
		if(TextUtils.isEmpty(contact.getUserIcon())){
			holder.ivHead.setImageResource(R.drawable.avate_bg);
		}else{
			ImageUtil.loadImage(holder.ivHead, Constant.APP_IP + contact.getUserIcon(), 2);
		}
		return convertView;
	}

	/**
	 * Confirming calls addFriend, shows the sent toast and closes the dialog. The toast appears as
	 * soon as the request is started, before any server reply arrives. Cancel only closes the
	 * dialog.
	 */
	public void showAddFriendDialog(String loginid){
		final MySelfDialog selfDialog = new MySelfDialog(context);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("是否添加其为好友");
		selfDialog.setYesOnclickListener("确定",new MySelfDialog.onYesOnclickListener() {
			@Override
			public void onYesClick() {
				addFriend(loginid);
				ToastUtils.showToast(context,"请求发送成功，等待对方验证...");
				selfDialog.dismiss();
			}
		});
		selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
			@Override
			public void onNoClick() {
				selfDialog.dismiss();
			}
		});
		selfDialog.show();
	}


	/**
	 * Runs in two steps: the server call must succeed first, because its result carries the apply
	 * id that the Hyphenate call needs.
	 */
	private void addFriend(final String loginId){
		Map<String,String> map = new HashMap<>();
		map.put("loginId",loginId);
		new AddFriendsApplyParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ApplyId>>() {
			@Override
			public void onSuccess(BaseHttpBean<ApplyId> baseHttpBean) {
				super.onSuccess(baseHttpBean);
				ApplyId applyId = baseHttpBean.getResult();
				// The server's apply id is passed as the second argument of the Hyphenate
				// add-contact call, next to the target login id.
				EMClient.getInstance().contactManager().aysncAddContact(loginId,applyId.getApplyId(),new EMCallBack() {
					@Override
					public void onSuccess() {


					}

					@Override
					public void onError(int i, String s) {
						// The callback is not assumed to run on the main thread, so the failure
						// toast is posted to the main looper before it touches the UI.
						new Handler(Looper.getMainLooper()).post(() ->
								ToastUtils.showToast(context, "好友请求发送失败，请重试"));
					}

					@Override
					public void onProgress(int i, String s) {

					}
				});
			}

			@Override
			public void onFail() {
				// Any failure here goes only to the wrapper's own onFail; this adapter shows
				// nothing of its own.
				super.onFail();
			}
		}).post();
	}

	class ViewHolder {
		ImageView ivHead,iv_mine_male ,iv_mine_avatar_vip;
		TextView tvApply;
		TextView tvName,tv_mine_car_name,tv_mine_car_sign_number;
		RelativeLayout reline;
	}


}
