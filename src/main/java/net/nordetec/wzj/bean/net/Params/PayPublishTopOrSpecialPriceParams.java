/*
 * Requests payment for a publication, forwarding money, publishId, topOrSp, payChannel, type and
 * days from the caller's map. The parsed PayInfoParamsBean reply goes to the callback. No loading
 * indicator is involved and the reply's result type is not inspected, so the caller must check it.
 * A transport error reaches the caller as onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.PayInfoParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class PayPublishTopOrSpecialPriceParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/payPublishTopOrSpecialPrice";
    public static final String money = "money";
    public static final String publishId = "publishId";
    public static final String topOrSp = "topOrSp";
    public static final String payChannel = "payChannel";
    public static final String type = "type";
    public static final String days = "days";

    /**
     * All six keys are copied whether or not params holds them, and missing ones go to
     * addBodyParameter as null. Values stay strings, with no numeric checks on money or days.
     */
    public PayPublishTopOrSpecialPriceParams(Map<String, String> params, final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PayInfoParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(money, params.get(money));
        addBodyParameter(publishId, params.get(publishId));
        addBodyParameter(topOrSp, params.get(topOrSp));
        addBodyParameter(payChannel, params.get(payChannel));
        addBodyParameter(type, params.get(type));
        addBodyParameter(days, params.get(days));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<PayInfoParamsBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<PayInfoParamsBean>>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base handler runs before the caller's onFail is invoked.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
