/*
 * Sends a forum card id to the saveForumCardConcern action and calls onSuccess only when the
 * parsed reply has result type "1". Any other reply and any transport error call onFail. No
 * loading indicator is involved.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class SaveForumCardConcernParams extends BaseRequestParams {

    /**
     * Built at class load by appending the action path to Constant.APP_IP.
     */
    private static String uri = Constant.APP_IP + "/action/saveForumCardConcern";
    public final static String forumCardId = "forumCardId";

    public SaveForumCardConcernParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(forumCardId, params.get(forumCardId));
        // Sets the request's charset to UTF-8 after the field is added; no other class in this
        // group sets a charset.
        requestParams.setCharset("UTF-8");
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, BaseHttpBean.class);
                // Checks for null first, then for "1". A null bean, a missing result type or any
                // other value, "0" for instance, all go to onFail.
                if (baseHttpBean != null && "1".equals(baseHttpBean.getResultType())) {
                    if (callback != null) {
                        callback.onSuccess(baseHttpBean);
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
