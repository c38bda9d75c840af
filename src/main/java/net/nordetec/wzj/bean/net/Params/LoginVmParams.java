/*
 * Logs in via the loginVm action using a loginId and validateMessage from the map. deviceType and
 * registrationId are filled in here rather than taken from the map. The constructor reads the
 * registration id from JPushInterface using the application instance. post() parses the reply into
 * BaseHttpBean<LoginParamsBean>, the same type LoginParams uses, and passes it to onSuccess
 * without a resultType check.
 */
package net.nordetec.wzj.bean.net.Params;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.LoginParamsBean;
import net.nordetec.wzj.ui.PrettyNumberApplication;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class LoginVmParams extends BaseRequestParams {

    /**
     * This key is never read from the map; the constructor always supplies its value.
     */
    public final static String deviceType = "deviceType";

    public final static String loginId = "loginId";

    public final static String registrationId = "registrationId";

    public final static String validateMessage = "validateMessage";


    private static String uri = Constant.APP_IP + "/action/loginVm";

    public LoginVmParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<LoginParamsBean>> callback){
        super(callback,uri);
        // Only these two fields come from the caller's map; a missing key sends null.
        addBodyParameter(loginId, map.get(loginId));
        addBodyParameter(validateMessage, map.get(validateMessage));
        // deviceType is fixed here; registrationId is this install's JPush id.
        addBodyParameter(deviceType, "3");
        // The id is read once, when the object is built, so the value current at that moment is
        // the one sent.
        addBodyParameter(registrationId, JPushInterface.getRegistrationID(PrettyNumberApplication.getInstance()));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseHttpBean<LoginParamsBean> objects = JSON.parseObject(s, new TypeReference<BaseHttpBean<LoginParamsBean>>() {});
                // A non-"1" resultType also ends up here, so callers check the bean themselves;
                // onFail means only a transport error.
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
