/*
 * Posts to the logout action, taking only deviceType from the map. The reply is parsed into
 * BaseHttpBean<CollectListParamsBean> and passed to onSuccess without a resultType check.
 * Transport errors go to onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CollectListParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class LogoutParams extends BaseRequestParams {

    public final static String deviceType = "deviceType";

    public final static String loginId = "loginId";

    private static String uri = Constant.APP_IP + "/action/logout";

    public LogoutParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>> callback){
        super(callback,uri);
        // deviceType is the only value read from the map for the body; a missing key sends null.
        addBodyParameter(deviceType, map.get(deviceType));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseHttpBean<CollectListParamsBean> objects = JSON.parseObject(s, new TypeReference<BaseHttpBean<CollectListParamsBean>>() {});
                if (callback!=null){
                    // The parsed bean is delivered whatever its resultType, so a refused logout is
                    // reported through onSuccess too.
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
