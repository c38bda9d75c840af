/*
 * Lists groups from a search, with name, icon and a join state button, reusing row views through a
 * tag holder. For a group the user has not joined, tapping the button runs inviteGroup. That sends
 * a join request to the app server and, only after the server accepts it, shows a toast,
 * broadcasts a refresh message and files the join application with the chat SDK.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.GroupInfoModel;
import net.nordetec.wzj.bean.net.Params.OperateGroupParams;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.ToastUtils;

public class ShowGroupAdapter extends BaseAdapter {

	private Context context = null;
	private List<?> list = null;

	private LayoutInflater inflater;
	List<UserInfoModel> data;
	private boolean isGroup;

	/**
	 * 构造方法
	 * 
	 */
	public ShowGroupAdapter(Context cxt, List<?> listData) {
		context = cxt;
		list = listData;
		inflater = LayoutInflater.from(context);
	}

	public ShowGroupAdapter(Context cxt, List<?> listData, boolean isGroup) {
		context = cxt;
		list = listData;
		this.isGroup = isGroup;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// Every item is later cast to GroupInfoModel in getView, so the list must hold only that
		// type.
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;

		// A row view is inflated once and then reused, with its child views cached in the
		// ViewHolder set as the view's tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search_group,null);

			mHolder.tvApply = (TextView) convertView
					.findViewById(R.id.tv_applay);
			mHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);

			mHolder.ivHead = (ImageView) convertView
					.findViewById(R.id.iv_avatar);

			mHolder.reline = (RelativeLayout) convertView
					.findViewById(R.id.line_group);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		final GroupInfoModel groupModel = (GroupInfoModel) list.get(position);

		// A join flag of "1" means already joined. The listener is cleared so a recycled row that
		// was once unjoined cannot send a request. getJoin must not be null, since equals is
		// called on it.
		if (groupModel.getJoin().equals("1")) {
			mHolder.tvApply.setText("已加入");
			mHolder.tvApply.setOnClickListener(null);
		}else{
			mHolder.tvApply.setText("申请加入");
			mHolder.tvApply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chat SDK group id is read from the model captured for this row, so the
					// request targets the group shown at bind time.
					final String rlGroupId = groupModel.getRlGroupId();
					inviteGroup(rlGroupId);

				}
			});
		}
		mHolder.tvName.setText(groupModel.getGroupName());
		if (TextUtils.isEmpty(groupModel.getGroupIcon())) {
			mHolder.ivHead.setImageResource(R.drawable.avate_bg);
		} else {
			ImageUtil.loadImage(mHolder.ivHead, Constant.APP_IP+groupModel.getGroupIcon(), 2);
		}
		return convertView;
	}

	/**
	 * Posts a request with type "0" and the group id to the server. The SDK application is sent
	 * only inside the server's success callback, so a failed server call leaves the SDK untouched.
	 * The SDK result is only logged and does not change the row.
	 */
	private void inviteGroup(final String rlGroupId) {
		Map<String,String> map=new HashMap<>();
		map.put("type","0");
		map.put("rlGroupId",rlGroupId);
		OperateGroupParams params=new OperateGroupParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
			@Override
			public void onSuccess(BaseHttpBean temp) {
				super.onSuccess(temp);
				ToastUtils.showToast(context,"申请已发送");
				// The family tab reloads with the new family.
				MessageModel model = new MessageModel();
				model.setType(MessageModel.refresh_currectFamilyInfo);
				PushUtils.PushMessage(model);

				// Sends the join application with an empty reason; its success and error are only
				// written to the log.
				EMClient.getInstance().groupManager().asyncApplyJoinToGroup(rlGroupId, "", new EMCallBack(){
					@Override
					public void onSuccess() {
						Log.d("==","onSuccess");
					}

					@Override
					public void onError(int i, String s) {
						Log.d("==","onError");
					}

					@Override
					public void onProgress(int i, String s) {

					}
				});
			}

			@Override
			public void onFail() {
				super.onFail();
			}
		});
		// Starts the request; the callbacks above run when it completes, not during this call.
		params.post();
	}

	class ViewHolder {
		TextView tvApply;
		TextView tvName;
		ImageView ivHead;
		RelativeLayout reline;
	}

}
