/*
 * Posts a request to the listGroupLH action under Constant.APP_IP and hands the parsed reply to
 * the caller's callback. The constructor passes the callback and URI to BaseRequestParams, and
 * post() sends requestParams through HttpUtil.
 */
package net.nordetec.wzj.ui.myfamily.model.params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.BaseRequestParams;
import net.nordetec.wzj.ui.myfamily.model.MyCarGroupLHBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class GetGroupLHParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP+ "/action/listGroupLH";
    public GetGroupLHParams(HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<MyCarGroupLHBean>> callbackWrapper) {
        super(callbackWrapper, uri);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The anonymous TypeReference keeps the generic argument, so fastjson builds a
                // nested MyCarGroupLHBean rather than a plain map.
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<MyCarGroupLHBean>>() {
                });
                // With no callback set, the parsed result is simply discarded.
                if (callback != null) {
                    callback.onSuccess(baseHttpBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Errors are reported only as onFail; the exception itself is not passed on.
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
