/*
 * Posts a carId and carNo to the updateCarNow action under Constant.APP_IP and passes the reply,
 * parsed as a raw BaseHttpBean, to the caller's callback. The constructor builds the body and
 * post() sends it, with no loading indicator and no check of the server's result code.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class UpdateCarNowParams extends BaseRequestParams {
    public static final String carId = "carId";
    public static final String carNo = "carNo";

    private static String uri = Constant.APP_IP + "/action/updateCarNow";

    public UpdateCarNowParams(Map<String, String> obj, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> wrapper) {
        super(wrapper, uri);
        addBodyParameter(carId, obj.get(carId));
        addBodyParameter(carNo, obj.get(carNo));
    }


    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                // Any reply that arrives is passed on as success whatever its result code, so
                // deciding success from the body is left to the callback.
                super.onSuccess(result);
                BaseHttpBean baseItemBean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                if (null != callback) {
                    callback.onSuccess(baseItemBean);
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                if (null != callback) {
                    callback.onFail();
                }
            }
        });
    }
}
