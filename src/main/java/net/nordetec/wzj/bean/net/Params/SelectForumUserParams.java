/*
 * Fetches the car-club members marked as admins for one car type by sending carTypeId to
 * selectForumUser. The reply is parsed into BaseHttpBean<SelectForumUserParamsBean>. The bean
 * reaches onSuccess only when its resultType equals "1"; any other result code, and any request
 * error, calls onFail instead.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectForumUserParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 获取车友会员（管理员）
 *
 */
public class SelectForumUserParams extends BaseRequestParams {
    public static final String carTypeId = "carTypeId";
    private static String uri = Constant.APP_IP + "/action/selectForumUser";

    /**
     * 获取车友会员（管理员）
     */
    public SelectForumUserParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectForumUserParamsBean>> callback) {
        super(callback, uri);
        // Only carTypeId is read from the map, so any other entries are ignored and a missing one
        // is sent as null.
        addBodyParameter(carTypeId, map.get(carTypeId));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectForumUserParamsBean>>() {
                });
                // The constant "1" goes on the left so that a null resultType compares as false
                // and is routed to onFail rather than throwing.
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
