/*
 * Submits a password login, with location, device type and push registration id, to the login
 * action. Six keys are read from the map. post() parses the reply into
 * BaseHttpBean<LoginParamsBean> and forwards it to onSuccess whatever its resultType; onFail is
 * used only for transport errors.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.LoginParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class LoginParams extends BaseRequestParams {

    /**
     * The constant's name is lower case but its value is "loginId", and map.get uses the value, so
     * callers must store the id under "loginId".
     */
    public final static String loginid = "loginId";

    public final static String deviceType = "deviceType";

    public final static String loginPwd = "loginPwd";

    public final static String longtitude = "longtitude";

    public final static String latitude = "latitude";

    public final static String registrationId = "registrationId";

    private static String uri = Constant.APP_IP + "/action/login";

    public LoginParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<LoginParamsBean>> callback){
        super(callback,uri);
        // Each key is looked up with the same string that names the body field, so a map built
        // with these constants fills the request directly. Absent keys send null.
        addBodyParameter(loginid, map.get(loginid));
        addBodyParameter(loginPwd, map.get(loginPwd));
        addBodyParameter(longtitude, map.get(longtitude));
        addBodyParameter(latitude, map.get(latitude));
        addBodyParameter(deviceType, map.get(deviceType));
        addBodyParameter(registrationId, map.get(registrationId));

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseHttpBean<LoginParamsBean> parse = JSON.parseObject(s, new TypeReference<BaseHttpBean<LoginParamsBean>>() {});
                // There is no resultType check, so a refused login still arrives at onSuccess as a
                // parsed LoginParamsBean reply.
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
