/*
 * Fetches a forum post by id along with a page of its entries, for a given login. The constructor
 * copies loginId, forumId, pageSize and currentPage from the map. post parses the reply into
 * BaseHttpBean<SelectForumByForumIdParamsBean>. Unlike the other list requests, it calls onSuccess
 * only when the server's resultType is "1"; every other reply and every request error reaches
 * onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectForumByForumIdParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 根据id获取帖子详情
 *
 */
public class SelectForumByForumIdParams extends BaseRequestParams {

    public static final String loginId = "loginId";//用户登录ID
    public static final String forumId = "forumId";
    public static final String pageSize = "pageSize";//每页显示条数
    /**
     * The page key here is "currentPage", not the "currPage" used by the other list requests, so a
     * map built for those would leave this value null.
     */
    public static final String currentPage = "currentPage";//当前页
    private static String uri = Constant.APP_IP + "/action/selectForumByForumId";

    /**
     * 根据id获取帖子详情
     */
    public SelectForumByForumIdParams(Map<String, String> param, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectForumByForumIdParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(loginId, param.get(loginId));
        addBodyParameter(forumId, param.get(forumId));
        addBodyParameter(pageSize, param.get(pageSize));
        addBodyParameter(currentPage, param.get(currentPage));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectForumByForumIdParamsBean>>() {
                });
                // Example: a reply with resultType "1" calls onSuccess with the bean, while "0" or
                // a missing resultType (null, since "1".equals(null) is false) calls onFail
                // without passing the bean on.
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
