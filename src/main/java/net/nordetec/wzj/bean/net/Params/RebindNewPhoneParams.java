/*
 * Posts a phone number and message to Api.URL_CHANGE_PHONE and passes the parsed BaseHttpBean
 * reply to the caller. A loading indicator is shown at construction only when a hint is supplied,
 * and it is dismissed on either outcome before the callback runs. The reply's result type is not
 * checked here, so the caller decides whether the change succeeded.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class RebindNewPhoneParams extends BaseRequestParams {
    public static final String phoneNum = "phoneNum";
    public static final String message = "message";
    private LoadingFragment loadingFragment;

    /**
     * Argument order differs from most peers: loadingHint comes before params, so swapping them
     * will not compile only if types differ, and here both can be mistaken easily.
     */
    public RebindNewPhoneParams(Context context, String loadingHint, Map<String, String> params, final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, Api.URL_CHANGE_PHONE);
        addBodyParameter(phoneNum, params.get(phoneNum));
        addBodyParameter(message, params.get(message));
        if (loadingHint != null) {
            loadingFragment = LoadingFragment.showLoading(context, loadingHint);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Closing the indicator before parsing keeps it from staying up if parseObject
                // throws.
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loadingFragment);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
