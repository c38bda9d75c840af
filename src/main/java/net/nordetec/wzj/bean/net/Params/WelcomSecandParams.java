/*
 * Fetches the welcome-page image address from the initImage endpoint and passes only that string
 * to the callback. post() parses the reply with the raw BaseHttpBean class, so the result is not
 * bound to a model class, and then reads its imageUrl field. The callback is raw, which lets it
 * receive a String.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 欢迎页图片接口
 */
public class WelcomSecandParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/initImage";

    public WelcomSecandParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper wrapper) {
        super(wrapper,uri);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean bean = JSON.parseObject(result, BaseHttpBean.class);
                if (callback != null) {
                    // The result is cast to JSONObject, the type fastjson gives a nested object
                    // when no target class is set.
                    JSONObject jsonObject = (JSONObject) bean.getResult();
                    callback.onSuccess(jsonObject.getString("imageUrl"));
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
