/*
 * Fetches advertisement time data for a given type from Api.URL_SELECT_IMAGE_GG_TIME. The
 * constructor adds the type field and, when a message is given, shows a loading dialog. post()
 * closes the dialog on either outcome and hands the parsed BaseHttpBean<AdvertisementTimeModel>,
 * or onFail, to the callback.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.AdvertisementTimeModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class AdvertisementTimeParams extends BaseRequestParams {

	public static final String type = "type";

	/**
	 * This is set only when a loading message was given and is null otherwise. The dialog opens at
	 * construction, not when post() is called.
	 */
	private LoadingFragment loadingFragment;

	public AdvertisementTimeParams(Context context, String loadingMsg,
			Map<String, String> paramsMap,
			HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AdvertisementTimeModel>> callback) {
		super(callback, Api.URL_SELECT_IMAGE_GG_TIME);
		this.addBodyParameter(type, paramsMap.get(type));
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

				// The dialog closes before parsing, so a body that cannot be parsed still removes
				// it, but the callback is then not reached.
				LoadingFragment.dismiss(loadingFragment);
				BaseHttpBean<AdvertisementTimeModel> baseHttpBean = JSON
						.parseObject(
								responseInfo,
								new TypeReference<BaseHttpBean<AdvertisementTimeModel>>() {
								});
				if (callback != null) {
					callback.onSuccess(baseHttpBean);
				}
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				super.onError(error, isOnCallback);
				// Both paths close the dialog before the callback runs.
				LoadingFragment.dismiss(loadingFragment);

				if (callback != null) {
					callback.onFail();
				}
			}
		});
	}

};
