/*
 * Deletes a comment reply through a path under Constant.APP_IP. One constructor sends rid and
 * loginId from the caller's map, and the other sends only a commentId field with the given value.
 * post() parses the reply's data as CityListBean and forwards it, turning request errors into
 * onFail. No loading dialog is used.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CityListBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 删除评论回复
 * rid
 * commentReplyId
 * loginId
 * 登陆用户Id
 */

public class DelCommentReplyParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/delCommentReply";
    public static final String rid = "rid";
    public static final String loginId = "loginId";

    public DelCommentReplyParams(Map<String, String> params,
                                 HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>> callback) {
        super(callback, uri);
        addBodyParameter(rid, params.get(rid));
        addBodyParameter(loginId, params.get(loginId));
    }

    /**
     * Here the given id goes out as "commentId" rather than under rid, and loginId is left out.
     */
    public DelCommentReplyParams(String commentId,
                                 HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>> callback) {
        super(callback, uri);
        addBodyParameter("commentId", commentId);

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The bean is forwarded whatever its result type, so the caller must judge success
                // from the bean.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CityListBean>>() {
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
