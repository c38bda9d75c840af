/*
 * Sends the caller's loginId to the myPush endpoint and delivers the reply, parsed as a
 * BaseHttpBean of PublishListParamsBean, to the callback. Construction builds the body and post
 * sends it. The server's result type is not inspected, and a transport error becomes onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.PublishListParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class MyPublishParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/myPush";

    public static final String loginId = "loginId";

    /**
     * A loginId absent from params reaches addBodyParameter as null, and nothing here rejects it.
     */
    public MyPublishParams(Map<String, String> params, final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(loginId, params.get(loginId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The anonymous TypeReference keeps PublishListParamsBean as a runtime type
                // argument, so fastjson builds the inner data as that bean rather than as untyped
                // JSON.
                BaseHttpBean<PublishListParamsBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<PublishListParamsBean>>() {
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
