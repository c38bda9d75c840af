/*
 * Rebinds a phone number at the rebindPhone endpoint, sending the number and message along with
 * access_token, refresh_token and openid from the caller's map. The parsed BaseHttpBean reply goes
 * to onSuccess without a result-type check, and only a transport error produces onFail. No loading
 * indicator is shown.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class RebindPhoneParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/rebindPhone";

    public static final String phoneNum = "phoneNum";
    public static final String message = "message";
    /**
     * These three keys use lower case and underscores, so the caller's map must use them exactly
     * as written. A missing one is sent as null.
     */
    public static final String access_token = "access_token";
    public static final String refresh_token = "refresh_token";
    public static final String openid = "openid";
    public RebindPhoneParams(Map<String, String> params, final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(phoneNum, params.get(phoneNum));
        addBodyParameter(message, params.get(message));
        addBodyParameter(access_token, params.get(access_token));
        addBodyParameter(refresh_token, params.get(refresh_token));
        addBodyParameter(openid, params.get(openid));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The raw TypeReference gives no payload type, so only the wrapper's own fields
                // are typed.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
