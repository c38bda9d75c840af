/*
 * Registers a new user at the userRegister endpoint and returns the reply parsed as a BaseHttpBean
 * of RegisterParamsBean. Seven fields are copied from the caller's map into the request body under
 * the same names. No field is validated or required here, and the reply is handed over without a
 * result-type check, so the caller must decide whether registration succeeded. A transport error
 * becomes onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.RegisterParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class RegistParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/userRegister";

    public static final String phoneNum = "phoneNum";
    public static final String provinceId = "provinceId";
    public static final String cityId = "cityId";
    public static final String pwd = "pwd";
    public static final String carType = "carType";
    public static final String plateNumber = "plateNumber";
    /**
     * Sent as whatever string the caller stores; no boolean conversion happens here.
     */
    public static final String isChinaPhoneNum = "isChinaPhoneNum";

    /**
     * Every key is added even if missing from params, so a partial form posts nulls for the absent
     * fields rather than failing early.
     */
    public RegistParams(Map<String, String> params, final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RegisterParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(phoneNum, params.get(phoneNum));
        addBodyParameter(provinceId, params.get(provinceId));
        addBodyParameter(cityId, params.get(cityId));
        addBodyParameter(pwd, params.get(pwd));
        addBodyParameter(carType, params.get(carType));
        addBodyParameter(plateNumber, params.get(plateNumber));
        addBodyParameter(isChinaPhoneNum, params.get(isChinaPhoneNum));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<RegisterParamsBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<RegisterParamsBean>>() {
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
}
