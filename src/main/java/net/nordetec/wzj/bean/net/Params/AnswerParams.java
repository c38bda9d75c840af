/*
 * Fetches data for one answer activity from Api.URL_SELECT_ACTIVITY_BLIST, using the activityAId
 * map value, and returns BaseHttpBean<AnswerModel>. A loading dialog may open when the object is
 * built, and post() closes it on success or error before calling the callback.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.AnswerModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class AnswerParams extends BaseRequestParams {
	/**
	 * This one name serves as both the map key and the form field.
	 */
	public static final String activityAId = "activityAId";
	private LoadingFragment loadingFragment;

	public AnswerParams(Context context, String loadingMsg,
			Map<String, String> paramsMap,
			HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AnswerModel>> callback) {
		super(callback, Api.URL_SELECT_ACTIVITY_BLIST);
		this.addBodyParameter(activityAId,
				paramsMap.get(activityAId));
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

				// The dialog is closed before parsing, so it goes away even when the body cannot
				// be parsed.
				LoadingFragment.dismiss(loadingFragment);
				BaseHttpBean<AnswerModel> baseHttpBean = JSON
						.parseObject(
								responseInfo,
								new TypeReference<BaseHttpBean<AnswerModel>>() {
								});
				if (callback != null) {
					callback.onSuccess(baseHttpBean);
				}
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				// On a request error the dialog is closed and onFail runs without the error
				// details.
				super.onError(error, isOnCallback);
				LoadingFragment.dismiss(loadingFragment);

				if (callback != null) {
					callback.onFail();
				}
			}
		});
	}

};
