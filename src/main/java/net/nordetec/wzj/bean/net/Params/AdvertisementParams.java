/*
 * Sends a paid advertisement request to Api.URL_PAY_ADVERTISEMENT. Six text fields and one image
 * file are copied from the map, and a loading dialog may be shown as soon as the object is built.
 * post() sends the form, closes that dialog when the request ends either way, and passes the
 * parsed BaseHttpBean<PayInfoParamsBean> or a failure to the callback.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.PayInfoParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class AdvertisementParams extends BaseRequestParams {

	public static final String money = "money";
	public static final String type = "type";
	public static final String payChannel = "payChannel";
	/**
	 * The constant is named linkUrl, but the value used as both the map key and the form field is
	 * "lj", so callers must store the link under "lj".
	 */
	public static final String linkUrl = "lj";
	public static final String ts = "ts";
	public static final String startTime = "startTime";
	public static final String imagePath = "imagePath";

	private LoadingFragment loadingFragment;

	public AdvertisementParams(Context context, String loadingMsg,
			Map<String, Object> paramsMap,
			HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PayInfoParamsBean>> callback) {
		super(callback, Api.URL_PAY_ADVERTISEMENT);
		// Each text value is cast to String and imagePath to File, so a map entry of another type
		// throws ClassCastException while the object is being built.
		this.addBodyParameter(money, (String)paramsMap.get(money));
		this.addBodyParameter(this.type, (String)paramsMap.get(this.type));
		this.addBodyParameter(this.payChannel, (String)paramsMap.get(payChannel));
		this.addBodyParameter(linkUrl, (String)paramsMap.get(linkUrl));
		this.addBodyParameter(this.ts, (String)paramsMap.get(this.ts));
		this.addBodyParameter(startTime, (String)paramsMap.get(startTime));
		this.addBodyParameter(imagePath, (File)paramsMap.get(imagePath));
		// When loadingMsg is null, no dialog is shown and loadingFragment stays null; that null is
		// what post() later passes to dismiss.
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

				// Dismissing before parsing means the dialog closes even if the response cannot be
				// parsed.
				LoadingFragment.dismiss(loadingFragment);
				BaseHttpBean<PayInfoParamsBean> baseHttpBean = JSON
						.parseObject(
								responseInfo,
								new TypeReference<BaseHttpBean<PayInfoParamsBean>>() {
								});
				if (callback != null) {
					callback.onSuccess(baseHttpBean);
				}
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				super.onError(error, isOnCallback);
				// The error path also closes the dialog before notifying the callback, matching
				// the success path.
				LoadingFragment.dismiss(loadingFragment);

				if (callback != null) {
					callback.onFail();
				}
			}
		});
	}

};
