/*
 * Posts a request that deletes a forum card, identified by the login, forum and card ids taken
 * from the caller's map. post() parses the reply into a BaseHttpBean and reports success only when
 * its resultType is "1". Any other resultType and any transport error both end in
 * callback.onFail(), so the caller cannot tell them apart.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class DeleteForumCardParams extends BaseRequestParams {
    /**
     * Fixed endpoint, built once from the server base address in Constant.APP_IP.
     */
    private static String uri = Constant.APP_IP + "/action/deleteForumCard";
    /**
     * These constants are both the map keys the caller must use and the form field names that are
     * sent.
     */
    public static final String loginId = "loginId";
    public static final String forumId = "forumId";
    public static final String forumCardId = "forumCardId";


    public DeleteForumCardParams(Map<String, String> param, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(loginId, param.get(loginId));
        addBodyParameter(forumId, param.get(forumId));
        addBodyParameter(forumCardId, param.get(forumCardId));

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                BaseHttpBean baseHttpBean = JSON.parseObject(result, BaseHttpBean.class);
                // Calling equals on the literal means a null resultType does not throw; it simply
                // takes the failure branch.
                if ("1".equals(baseHttpBean.getResultType())) {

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
