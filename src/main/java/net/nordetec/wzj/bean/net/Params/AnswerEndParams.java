/*
 * Requests data for one answer activity, identified by activityAId, from
 * Api.URL_SELECT_ACTIVITY_BLIST_LS and returns it as BaseHttpBean<AnswerEndModel>. A loading
 * dialog may open in the constructor. It is closed in post() on success or error, before the
 * callback runs.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.AnswerEndModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class AnswerEndParams extends BaseRequestParams {

	public static final String activityAId = "activityAId";

	private LoadingFragment loadingFragment;

	public AnswerEndParams(Context context, String loadingMsg,
			Map<String, String> paramsMap,
			HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AnswerEndModel>> callback) {
		super(callback, Api.URL_SELECT_ACTIVITY_BLIST_LS);
		// A missing activityAId key sends a null value, and nothing checks for it here.
		this.addBodyParameter(activityAId, paramsMap.get(activityAId));
		if (loadingMsg != null) {
			this.loadingFragment = LoadingFragment
					.showLoading(context, loadingMsg);
		}
	}

	@Override
	public void post() {
		HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
			@Override
			public void onSuccess(String responseInfo) {
				super.onSuccess(responseInfo);

				LoadingFragment.dismiss(loadingFragment);
				// Parsing comes after dismiss, so a parse error leaves the dialog closed and the
				// callback uncalled.
				BaseHttpBean<AnswerEndModel> baseHttpBean = JSON
						.parseObject(
								responseInfo,
								new TypeReference<BaseHttpBean<AnswerEndModel>>() {
								});
				if (callback != null) {
					callback.onSuccess(baseHttpBean);
				}
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				super.onError(error, isOnCallback);
				LoadingFragment.dismiss(loadingFragment);

				if (callback != null) {
					callback.onFail();
				}
			}
		});
	}

};
