/*
 * Posts a loginId and forumId to the updateForumUserRole action under Constant.APP_IP and checks
 * the reply's resultType before reporting success. The constructor builds the body. post() sends
 * it, maps a resultType of "1" to onSuccess, and sends any other resultType, as well as transport
 * errors, to onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectForumUserParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class UpdateForumUserRoleParams extends BaseRequestParams {
    public static final String loginId = "loginId";
    public static final String forumId = "forumId";

    private static String uri = Constant.APP_IP + "/action/updateForumUserRole";

    /**
     * loginId (the appointed user) and forumId go into the body, each read from the map under the same name.
     */
    public UpdateForumUserRoleParams(Map<String, String> obj, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectForumUserParamsBean>> wrapper) {
        super(wrapper, uri);
        addBodyParameter(loginId, obj.get(loginId));
        addBodyParameter(forumId, obj.get(forumId));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<SelectForumUserParamsBean> baseItemBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectForumUserParamsBean>>() {
                });
                // For example, a reply with resultType "1" calls onSuccess with the parsed bean. A
                // reply with "0" or a null resultType ("1".equals gives false) calls onFail, so
                // the caller cannot tell a rejected request from a network error.
                if ("1".equals(baseItemBean.getResultType())) {
                    if (null != callback) {
                        callback.onSuccess(baseItemBean);
                    }
                } else {
                    if (null != callback) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                if (null != callback) {
                    callback.onFail();
                }
            }
        });
    }
}
