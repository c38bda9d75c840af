/*
 * Sends a login id and a forum card id to the saveForumCardThumb action and passes the parsed
 * reply to the callback. No loading indicator is used. Every parsed reply goes to onSuccess, so
 * the caller must check its result type; transport errors call onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class SaveForumCardThumbParams extends BaseRequestParams {
    /**
     * Both constants serve as map keys and as form field names.
     */
    public static final String loginId = "loginId";
    public static final String forumCardId = "forumCardId";

    /**
     * Built at class load by appending the action path to Constant.APP_IP.
     */
    private static String uri = Constant.APP_IP + "/action/saveForumCardThumb";

    public SaveForumCardThumbParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(loginId, params.get(loginId));
        addBodyParameter(forumCardId, params.get(forumCardId));

    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A raw TypeReference parses the same way as BaseHttpBean.class.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                // The bean is forwarded whatever its result type; unlike the top and concern
                // requests, there is no "1" check here.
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
