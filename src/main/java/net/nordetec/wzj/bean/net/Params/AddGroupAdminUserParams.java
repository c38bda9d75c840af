/*
 * Asks the addGroupAdminUser action to add toLoginId as an admin of group rlGroupId, both read
 * from the map. post() reports success only when the parsed bean's resultType equals the string
 * "1". Any other result, and any request error, ends in onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SaveImageFileParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class AddGroupAdminUserParams extends BaseRequestParams {
	public static final String rlGroupId = "rlGroupId";
	public static final String toLoginId = "toLoginId";
	private static String uri = Constant.APP_IP
			+ "/action/addGroupAdminUser";

	public AddGroupAdminUserParams(Map<String, String> paramsMap,
			HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>> callback) {
		super(callback, uri);
		this.addBodyParameter(rlGroupId, paramsMap.get(rlGroupId));
		this.addBodyParameter(toLoginId, paramsMap.get(toLoginId));
	}

	@Override
	public void post() {
		HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
			@Override
			public void onSuccess(String responseInfo) {
				super.onSuccess(responseInfo);
				BaseHttpBean<SaveImageFileParamsBean> baseHttpBean = JSON
						.parseObject(responseInfo,
								new TypeReference<BaseHttpBean<SaveImageFileParamsBean>>() {
								});
				// The comparison is written as "1".equals(...), so a null resultType counts as
				// failure. For example, resultType "0" and a missing field both call onFail, and
				// the bean is not passed on.
				if ("1".equals(baseHttpBean.getResultType())) {
					// 请求成功
					if (callback != null) {
						callback.onSuccess(baseHttpBean);
					}

				} else {
					// 请求失败
					if (callback != null) {
						callback.onFail();
					}
				}
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				super.onError(error, isOnCallback);
				if (callback != null) {
					callback.onFail();
				}
			}
		});
	}
}
