/*
 * Fetches BaseHttpBean<AnswerRuleModel> from Api.URL_SELECT_ACTIVITY_GZ without adding any body
 * fields. The constructor records the callback and URL and may show a loading dialog. post()
 * closes the dialog and reports success or failure to the callback.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.AnswerRuleModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class AnswerRuleParams extends BaseRequestParams {

	private LoadingFragment loadingFragment;

	public AnswerRuleParams(Context context, String loadingMsg,
			Map<String, String> paramsMap,
			HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AnswerRuleModel>> callback) {
		// No body fields are added here, so nothing is read from paramsMap.
		super(callback, Api.URL_SELECT_ACTIVITY_GZ);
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

				// The dialog is closed before parsing, so it closes even when the response body
				// cannot be parsed.
				LoadingFragment.dismiss(loadingFragment);
				BaseHttpBean<AnswerRuleModel> baseHttpBean = JSON
						.parseObject(
								responseInfo,
								new TypeReference<BaseHttpBean<AnswerRuleModel>>() {
								});
				if (callback != null) {
					callback.onSuccess(baseHttpBean);
				}
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				super.onError(error, isOnCallback);
				LoadingFragment.dismiss(loadingFragment);

				// A null callback means a failure is silently ignored after the dialog is closed.
				if (callback != null) {
					callback.onFail();
				}
			}
		});
	}

};
