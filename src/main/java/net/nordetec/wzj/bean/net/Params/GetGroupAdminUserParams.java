/*
 * Asks the server for a group's admin user, keyed by the group id in the caller's map. The reply
 * is parsed with GetGroupAdminUserDataParams as its result type. Callers receive it through
 * onSuccess only when resultType is "1", and get onFail() for any other value or when the request
 * itself fails.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.GetGroupAdminUserDataParams;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class GetGroupAdminUserParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/getGroupAdminUser";
    public static final String rlGroupId="rlGroupId";


    public GetGroupAdminUserParams(Map<String, String> param, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GetGroupAdminUserDataParams>> callback) {
        super(callback, uri);
        addBodyParameter(rlGroupId, param.get(rlGroupId));

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // A body that is not valid JSON makes parseObject throw here, before either
                // callback branch runs.
                BaseHttpBean<GetGroupAdminUserDataParams> baseAccountExistsBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<GetGroupAdminUserDataParams>>() {
                });
                // Any value other than exactly "1", including null, is reported as a failure.
                if ("1".equals(baseAccountExistsBean.getResultType())) {

                    if (callback != null) {
                        callback.onSuccess(baseAccountExistsBean);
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
