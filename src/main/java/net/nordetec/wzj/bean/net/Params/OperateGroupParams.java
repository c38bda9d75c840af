/*
 * Sends a group operation to the operateGroup endpoint, copying seven body fields from the
 * caller's map under the same key names. Unlike the pass-through requests, post reports success
 * only when the parsed reply's resultType is the string "1". Any other resultType, and any
 * transport error, reaches the caller as onFail with no bean, so the caller never sees the
 * server's failure payload.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class OperateGroupParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/operateGroup";

    public static final String type = "type";
    public static final String rlGroupId = "rlGroupId";
    public static final String voipAccount = "voipAccount";
    public static final String confirm = "confirm";
    public static final String rule = "rule";
    public static final String groupName = "groupName";
    public static final String groupDesc = "groupDesc";

    /**
     * Each key is added even when absent from params, in which case addBodyParameter receives
     * null. Which fields a given type needs is not decided here.
     */
    public OperateGroupParams(Map<String, String> params, final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(type,params.get(type));
        addBodyParameter(rlGroupId,params.get(rlGroupId));
        addBodyParameter(voipAccount,params.get(voipAccount));
        addBodyParameter(confirm,params.get(confirm));
        addBodyParameter(rule,params.get(rule));
        addBodyParameter(groupName,params.get(groupName));
        addBodyParameter(groupDesc,params.get(groupDesc));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                // Calling equals on the literal makes a null resultType count as failure rather
                // than throw: for resultType "0" or null the caller gets onFail.
                if ("1".equals(bean.getResultType())) {
                    if (callback != null) {
                        callback.onSuccess(bean);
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
