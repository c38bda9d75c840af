/*
 * Asks the server for the activity status. The constructor adds no body fields, and post() parses
 * the reply's data as CheckActivity and forwards it. Request errors become onFail, and no loading
 * dialog is shown.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.CheckActivity;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 查询活动状态
 */

public class CheckActivityParams extends BaseRequestParams {

    public CheckActivityParams(Map<String, String> params,
                               HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CheckActivity>> callback) {
        super(callback, Api.URL_SELECT_ACTIVITY_IS_NO);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The bean reaches the callback whatever result type it holds. onFail is called
                // only from onError, so only a request error produces it.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CheckActivity>>() {
                });
                if (callback != null)
                    callback.onSuccess(bean);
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
