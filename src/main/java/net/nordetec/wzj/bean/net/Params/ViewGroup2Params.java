/*
 * Requests the details of a group by its rlGroupId and reports the result to the callback. The
 * constructor puts the id from the map into the body. post() parses the reply into a BaseHttpBean
 * of GroupInfoDetailModel and calls onSuccess only when the result type is "1". Otherwise it calls
 * onFail, the same as for a network error.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.GroupInfoDetailModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 获取分组明细
 */
public class ViewGroup2Params extends BaseRequestParams {
    public static final String rlGroupId = "rlGroupId";
    private static String uri = Constant.APP_IP + "/action/viewGroup2";

    public ViewGroup2Params(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupInfoDetailModel>> wrapper) {
        super(wrapper,uri);

        addBodyParameter(rlGroupId, map.get(rlGroupId));

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<GroupInfoDetailModel> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<GroupInfoDetailModel>>() {
                });

                // Comparing from the literal means a null result type goes to onFail instead of
                // throwing. A reply of "0", for example, also goes to onFail, and the bean is not
                // passed on.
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
