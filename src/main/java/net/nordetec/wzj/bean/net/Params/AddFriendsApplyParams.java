/*
 * Posts a friend request to addFriendApply carrying the loginId taken from the map. It reports the
 * parsed BaseHttpBean<ApplyId> to the callback on success, or calls onFail on a request error.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hyphenate.easeui.model.ApplyId;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class AddFriendsApplyParams extends BaseRequestParams {
	private static String uri = Constant.APP_IP + "/action/addFriendApply";
	public static final String loginId = "loginId";
	public static final String applyId = "applyId";
	public static final String decision = "decision";

	public AddFriendsApplyParams(Map<String, String> paramsMap,
			HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ApplyId>> wrapper) {
		super(wrapper,uri);
		// The map value is passed through unchanged, and a missing loginId key gives null.
		this.addBodyParameter(loginId, paramsMap.get(loginId));
	}

	@Override
	public void post() {
		HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
			@Override
			public void onSuccess(String responseInfo) {
				super.onSuccess(responseInfo);
				// The ApplyId bean is handed to the caller without checking its resultType, so the
				// caller decides what counts as accepted.
				BaseHttpBean<ApplyId> baseHttpBean = JSON.parseObject( responseInfo,
						new TypeReference<BaseHttpBean<ApplyId>>() {
						});
				if ( callback != null )
				{
					callback.onSuccess(baseHttpBean);
				}
				
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				super.onError(error, isOnCallback);
				if ( callback != null )
				{
					callback.onFail();
				}
			}
		});
	}

}
