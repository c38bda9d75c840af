/*
 * Sends access_token, refresh_token, openid, location and push-registration fields to the
 * login4weichat action. The constructor copies seven named keys from the map into the body. post()
 * parses the reply into BaseHttpBean<Login4weichatParamsBean> and passes it to onSuccess without
 * checking resultType; only a transport error calls onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Login4weichatParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class Login4weichatParams extends BaseRequestParams {

    public final static String longtitude = "longtitude";

    public final static String latitude = "latitude";

    public final static String deviceType = "deviceType";

    public final static String registrationId = "registrationId";

    /**
     * The token and openid keys keep their underscores and lower case, and map.get uses these
     * exact strings, so the caller's map must match them.
     */
    public final static String access_token = "access_token";

    public final static String refresh_token = "refresh_token";

    public final static String openid = "openid";






    private static String uri = Constant.APP_IP + "/action/login4weichat";

    public Login4weichatParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<Login4weichatParamsBean>> callback){
        super(callback,uri);
        // All seven keys are added even when their map value is null, so the caller's map should
        // hold every one of them.
        addBodyParameter(longtitude, map.get(longtitude));
        addBodyParameter(latitude, map.get(latitude));
        addBodyParameter(deviceType, map.get(deviceType));
        addBodyParameter(registrationId, map.get(registrationId));
        addBodyParameter(access_token, map.get(access_token));
        addBodyParameter(refresh_token, map.get(refresh_token));
        addBodyParameter(openid, map.get(openid));

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseHttpBean<Login4weichatParamsBean> parse = JSON.parseObject(s, new TypeReference<BaseHttpBean<Login4weichatParamsBean>>() {});
                // resultType is not checked here, so a rejected login also arrives at onSuccess,
                // and the caller must inspect it.
                if (callback!=null){
                        callback.onSuccess(parse);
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
