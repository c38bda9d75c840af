/*
 * Fetches the current user's family list from a fixed endpoint. No body fields are added, so the
 * request carries only what the base class sets up. The parsed reply, typed with MyCarFamilyBean
 * as its result, is forwarded whenever it parses. An HTTP error gives onFail().
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.MyCarFamilyBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class GetCarFamilyParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/getMyFamily";


    /**
     * Only a callback is needed; if it is null, replies are still parsed but then dropped.
     */
    public GetCarFamilyParams( HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<MyCarFamilyBean>> callback) {
        super(callback, uri);

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                BaseHttpBean<MyCarFamilyBean> baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<MyCarFamilyBean>>() {
                });

                if (callback != null) {
                    callback.onSuccess(baseHttpBean);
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
