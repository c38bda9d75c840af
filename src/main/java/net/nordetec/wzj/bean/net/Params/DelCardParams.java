/*
 * Withdraws a card. loginId and forumCardId from the caller's map are sent to a path under
 * Constant.APP_IP, and post() parses the reply's data as UserViewParamsBean and forwards it. A
 * request error becomes onFail, and no loading dialog is used.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.UserViewParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 名片撤销
 *
 * loginId
 * 登陆id
 * forumCardId
 * 名片id
 */

public class DelCardParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/delCard";
    public static final String loginId = "loginId";
    public static final String forumCardId = "forumCardId";

    public DelCardParams(Map<String, String> params,
                         HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>> callback) {
        super(callback, uri);
        // The constants serve as both the map keys and the field names.
        addBodyParameter(loginId, params.get(loginId));
        addBodyParameter(forumCardId, params.get(forumCardId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // No result-type check happens here, so a refusal from the server still arrives
                // through onSuccess and the caller must inspect the bean.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<UserViewParamsBean>>() {
                });
                if (callback != null)
                    callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null)
                    callback.onFail();
            }
        });
    }
}
