/*
 * Requests a user's profile by login id and passes the parsed reply to the callback. The
 * constructor puts the loginId map entry into the body. post() sends it, logs the raw response and
 * parses it into a BaseHttpBean of UserViewParamsBean. It forwards that bean without checking the
 * result type, and no loading dialog is shown.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.UserViewParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * Description:获取个人资料
 */
public class UserViewParams extends BaseRequestParams{

    public static final String loginId = "loginId";
    /**
     * The endpoint path is appended to the server base held in Constant.APP_IP.
     */
    private static String uri = Constant.APP_IP + "/action/userView";

    public UserViewParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>> wrapper) {
        super(wrapper,uri);
        addBodyParameter(loginId, map.get(loginId));

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Logger.e("个人资料", result);
                BaseHttpBean<UserViewParamsBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<UserViewParamsBean>>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network errors reach the caller only as onFail, with no exception details.
                if (callback != null) {
                    callback.onFail();
                }
            }
        });

    }
}
