/*
 * Requests banner data from Api.URL_APP_PIC. The reply is parsed into BaseHttpBean<BannerModel>
 * and passed to onSuccess, and transport errors go to onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.BannerModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;

public class MainHeaderParams extends BaseRequestParams {

    /**
     * No body parameters are added here; the request carries only what BaseRequestParams sets up
     * from the callback and URL.
     */
    public MainHeaderParams( Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<BannerModel>> callback){
        super(callback,Api.URL_APP_PIC);

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseHttpBean<BannerModel> objects = JSON.parseObject(s, new TypeReference<BaseHttpBean<BannerModel>>() {});
                // There is no resultType check, so every parsed reply reaches onSuccess.
                if (callback!=null){
                    callback.onSuccess(objects);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if (callback!=null){
                    callback.onFail();
                }
            }
        });
    }
}
