/*
 * Fetches the welcome-page data from the appPic endpoint and reports it to the callback. The
 * request carries no body parameters. post() parses the reply into a BaseHttpBean of
 * WelcomParamsBean and passes it on only when the result type is "1". It calls onFail otherwise,
 * and on network errors.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.WelcomParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 欢迎页接口对象
 */
public class WelcomParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/appPic";

    public static final String registrationId = "registrationId";

    public WelcomParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<WelcomParamsBean>> wrapper) {
        super(wrapper,uri);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<WelcomParamsBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<WelcomParamsBean>>() {
                });
                // A null result type, or any value other than "1", sends the caller to onFail
                // without the bean.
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
