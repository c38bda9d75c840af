/*
 * Submits a password reset to the pwdFind endpoint and reports success only when the server
 * accepts it. The constructor copies three fields from the caller's map, and post parses the reply
 * as a plain BaseHttpBean. onSuccess is called only for resultType "1", otherwise onFail, so a
 * rejected SMS code and a network failure look the same to the caller.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * Sets a new password for phoneNum, proved by the SMS code in validateMessage. The field name
 * NewPwd keeps its capital N and must match the params key exactly.
 */
public class PwdFindParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/pwdFind";

    public static final String phoneNum = "phoneNum";
    public static final String NewPwd = "NewPwd";
    public static final String validateMessage = "validateMessage";

    public PwdFindParams(Map<String, String> params, final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(phoneNum, params.get(phoneNum));
        addBodyParameter(NewPwd, params.get(NewPwd));
        addBodyParameter(validateMessage, params.get(validateMessage));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parsed by class with no generic argument, so any data field in the reply is left
                // untyped; only resultType is read.
                BaseHttpBean bean = JSON.parseObject(result, BaseHttpBean.class);
                // A null resultType fails this equals check and is reported as onFail.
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
