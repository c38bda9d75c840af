/*
 * Sends a join-or-leave request for a group to a path under Constant.APP_IP, built from rlGroupId
 * and toLoginId in the caller's map. Unlike the other requests here, post() checks the parsed
 * result type and splits the outcome between onSuccess and onFail. It shows no loading dialog.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SaveImageFileParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 联盟群加入或退出
 * rlGroupId
 * 群Id
 * toLoginId
 * 加入云端id
 */

public class AssignmentGroupParams extends BaseRequestParams {

    /**
     * Built once when the class loads, so it uses whatever Constant.APP_IP holds at that moment.
     */
    private static String uri = Constant.APP_IP + "/action/assignmentGroup";
    public static final String rlGroupId = "rlGroupId";
    public static final String toLoginId = "toLoginId";

    public AssignmentGroupParams(Map<String, String> params,
                                 HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(rlGroupId, params.get(rlGroupId));
        addBodyParameter(toLoginId, params.get(toLoginId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SaveImageFileParamsBean>>() {
                });
                // Only a resultType of exactly "1" counts as success, and any other value,
                // including null, goes to onFail without the bean. Putting the literal first keeps
                // a null result type from throwing.
                if ("1".equals(bean.getResultType())) {
                    if (callback != null)
                        callback.onSuccess(bean);
                } else {
                    if (callback != null)
                        callback.onFail();
                }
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
