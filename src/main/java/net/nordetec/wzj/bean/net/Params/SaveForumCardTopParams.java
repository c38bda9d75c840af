/*
 * Sends a forum card id to the saveForumCardTop action and reports onSuccess only when the parsed
 * result type is "1". Any other result type and any transport error report onFail. The request
 * takes a single field and shows no loading indicator.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class SaveForumCardTopParams extends BaseRequestParams {

    /**
     * Built at class load by appending the action path to Constant.APP_IP.
     */
    private static String uri = Constant.APP_IP + "/action/saveForumCardTop";
    /**
     * This string is both the map key read in the constructor and the form field name.
     */
    public final static String forumCardId = "forumCardId";

    public SaveForumCardTopParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(forumCardId, params.get(forumCardId));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean bean = JSON.parseObject(result, BaseHttpBean.class);
                // The constant comes first, so a null result type goes to onFail; any value other
                // than "1" does too.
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
