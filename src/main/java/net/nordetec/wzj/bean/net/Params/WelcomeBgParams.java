/*
 * Fetches the welcome-page background image from the initImage endpoint and passes the reply to
 * the callback, parsed into a BaseHttpBean of ImageUrlBean. The request has no body parameters.
 * The reply is forwarded without a result-type check, and network errors reach the callback as
 * onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.ImageUrlBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * Description:获取欢迎页的背景图
 */
public class WelcomeBgParams extends BaseRequestParams{
    private static String uri = Constant.APP_IP + "/action/initImage";

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // This is the same endpoint WelcomSecandParams calls, but the TypeReference binds
                // the result to ImageUrlBean. Callers therefore get the whole bean rather than
                // only the URL string.
                BaseHttpBean<ImageUrlBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<ImageUrlBean>>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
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

    public WelcomeBgParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ImageUrlBean>> wrapper) {
        super(wrapper,uri);

    }
}
