/*
 * Posts a request that removes a user from a group, sending the group id and the leaving user's
 * login id from the caller's map. post() parses the reply as a BaseHttpBean whose result is a
 * SaveImageFileParamsBean. It forwards the reply when resultType is "1", and calls onFail() for
 * any other resultType or for an HTTP error.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SaveImageFileParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class ExitGroupUserParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/exitGroupUser";
    public static final String rlGroupId="rlGroupId";
    /**
     * Key and field name are spelled exactly as written; callers must fill the map with this
     * constant, not with a retyped string.
     */
    public static final String exgistLoginId="exgistLoginId";
    public ExitGroupUserParams(Map<String, String> param, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(rlGroupId, param.get(rlGroupId));
        addBodyParameter(exgistLoginId,param.get(exgistLoginId));

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The anonymous TypeReference subclass keeps the generic argument at runtime, so
                // fastjson builds the nested result bean instead of a plain map.
                BaseHttpBean<SaveImageFileParamsBean> baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SaveImageFileParamsBean>>() {
                });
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
