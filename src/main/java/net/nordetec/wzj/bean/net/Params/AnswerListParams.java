/*
 * Requests one page of the answer activity list from Api.URL_SELECT_ACTIVITY_ALIST, using the
 * currPage and pageSize values from the map. It returns BaseHttpBean<AnswerListModel> through the
 * callback. The optional loading dialog opens at construction and closes when the request succeeds
 * or fails.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.AnswerListModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class AnswerListParams extends BaseRequestParams {

	private LoadingFragment loadingFragment;

	public AnswerListParams(Context context, String loadingMsg,
			Map<String, String> paramsMap,
			HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AnswerListModel>> callback) {
		super(callback, Api.URL_SELECT_ACTIVITY_ALIST);
		// These keys are string literals rather than constants, so callers must use exactly
		// "currPage" and "pageSize". Values are sent as given, for example currPage "2" with
		// pageSize "20".
		this.addBodyParameter("currPage", paramsMap.get("currPage"));
		this.addBodyParameter("pageSize", paramsMap.get("pageSize"));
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
				BaseHttpBean<AnswerListModel> baseHttpBean = JSON
						.parseObject(
								responseInfo,
								new TypeReference<BaseHttpBean<AnswerListModel>>() {
								});
				// The bean is passed on without checking resultType, so the caller decides what
				// counts as success.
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
