/*
 * Deletes a comment through a path under Constant.APP_IP. One constructor sends cid and loginId
 * from the caller's map, and the other sends a single commentId field with the given value. Either
 * way, post() parses the reply's data as CityListBean, forwards it to the callback, and turns
 * request errors into onFail.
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
 * 删除评论
 * cid
 * 评论Id
 * loginId
 * 登陆用户Id
 */

public class DelCommentParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/delComment";
    public static final String cid = "cid";
    public static final String loginId = "loginId";

    public DelCommentParams(Map<String, String> params,
                            HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>> callback) {
        super(callback, uri);
        // cid and loginId are read from the map and sent under the same names, so a missing key
        // passes null on.
        addBodyParameter(cid, params.get(cid));
        addBodyParameter(loginId, params.get(loginId));
    }

    /**
     * This form sends the field name "commentId" instead of the cid constant, and it sends no
     * loginId.
     */
    public DelCommentParams(String commentId,
                            HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>> callback) {
        super(callback, uri);
        addBodyParameter("commentId", commentId);

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The bean is forwarded without a result-type check.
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
