/*
 * Sends a forum follow request. The constructor puts the forumId from the map in the body and sets
 * the charset to UTF-8. post() parses the JSON reply into a BaseHttpBean and calls the callback's
 * onSuccess only when resultType is "1". Any other resultType, or a transport error, gives onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 论坛关注
 */
public class SaveForumConcernParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/saveForumConcern";
    public static final String forumId = "forumId";

    public SaveForumConcernParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(forumId, map.get("forumId"));
        // Set on the request object here, so the request goes out in UTF-8 when post() sends it
        // later.
        requestParams.setCharset("UTF-8");
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, BaseHttpBean.class);
                // The literal comes first in "1".equals(...), so a null resultType falls through
                // to onFail rather than throwing.
                if ("1".equals(baseHttpBean.getResultType())) {
                    // Because of the null check, a caller can pass no callback and send the
                    // request only for its effect.
                    if (callback != null)
                        callback.onSuccess(baseHttpBean);
                }else{
                    if (callback != null)callback.onFail();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) callback.onFail();
            }
        });
    }
}
