/*
 * Sends one friend's login id as a form field to the removeFriend action and reports the outcome
 * through the supplied callback. The constructor fills the request, and post() sends it. A parsed
 * result type of "1" goes to onSuccess, while any other result type or a transport error goes to
 * onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class RemoveFriendParams extends BaseRequestParams {
    /**
     * Built once, when the class loads, by appending the action path to Constant.APP_IP.
     */
    private static String uri = Constant.APP_IP + "/action/removeFriend";

    /**
     * This string is both the key read from the caller's map and the form field name, so callers
     * must store the id under exactly this string.
     */
    public final static String friendLoginId = "friendLoginId";

    public RemoveFriendParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(friendLoginId, params.get(friendLoginId));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean bean = JSON.parseObject(result, BaseHttpBean.class);
                // The constant comes first in the comparison, so a null result type goes to onFail
                // instead of throwing; "0", for example, also goes to onFail.
                if ("1".equals(bean.getResultType())) {
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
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
