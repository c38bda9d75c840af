/*
 * Posts the caller's loginId to the myConcern endpoint and turns the JSON reply into a
 * BaseHttpBean of CollectListParamsBean for the callback. The constructor fills the request body
 * and post sends it. The reply is handed over without checking its result type, and a transport
 * error reaches the caller as onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CollectListParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class MyCollectParams extends BaseRequestParams {
    /**
     * Built once at class load from Constant.APP_IP plus the endpoint path.
     */
    private static String uri = Constant.APP_IP + "/action/myConcern";

    /**
     * Serves as both the key read from the caller's map and the body field name.
     */
    public static final String loginId = "loginId";

    public MyCollectParams(Map<String, String> params, final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(loginId, params.get(loginId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<CollectListParamsBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CollectListParamsBean>>() {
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
