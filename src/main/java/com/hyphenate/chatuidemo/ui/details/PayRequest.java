/*
 * Payment request sent to a server URL. The constructor copies a parameter map into the request
 * body and shows a loading dialog at once. post then sends the request, parses the JSON reply into
 * BaseHttpBean<PayResponse> with fastjson, reports success or failure to the callback and
 * dismisses the dialog in both cases. Builder produces the parameter maps for three cases: a plain
 * payment, an installment payment with login, installment and period fields, and an application
 * payment. Because the dialog appears at construction, post should follow construction directly,
 * or the dialog stays up.
 */
package com.hyphenate.chatuidemo.ui.details;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.BaseRequestParams;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

import timber.log.Timber;

/**
 * 支付
 */

public class PayRequest extends BaseRequestParams {
    private static final String PUBLISH_ID = "publishId";
    private static final String MONEY = "money";
    //分期
    private static final String LOGIN_ID = "loginId";
    /**
     * Builder derives this from the amount; the values are the SALE_TYPE_* constants at the end of
     * the class.
     */
    private static final String SALE_TYPE = "saleType";//1:小于2w  2:大于2w
    private static final String INSTALLMENT_ID = "installmentId";
    private static final String NPER = "nper";
    private static final String PUBLISH_TYPE = "type";

    //竞拍
    private static final String AUCTION_ID = "auctionId";

    //支付方式渠道 1ali 2wx
    private static final String PAY_CHANNEL = "payChannel";

    /**
     * Created in the constructor and dismissed by whichever post callback runs, so one instance
     * covers one request.
     */
    private final LoadingFragment loadingFragment;

    public PayRequest(Context context, String httpUrl, Map<String, String> maps, String msg, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PayResponse>> listener) {
        super(listener, httpUrl);
        // Every entry becomes a body parameter; a null map throws here, before the dialog is
        // shown.
        for (String key : maps.keySet()) {
            addBodyParameter(key, maps.get(key));
        }
        loadingFragment = LoadingFragment.showLoading(context, msg);
    }

    /**
     * requestParams and callback are inherited from BaseRequestParams.
     */
    public void post(){
        //向云端提交数据
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Timber.d(result);
                // TypeReference keeps the generic PayResponse type, so the data field is parsed
                // into that class rather than into a generic JSON object.
                BaseHttpBean<PayResponse> baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<PayResponse>>(){});
                // A null callback is skipped, but the dialog is still dismissed.
                if (callback != null) {
                    callback.onSuccess(baseHttpBean);
                }
                LoadingFragment.dismiss(loadingFragment);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    // The callback gets no error detail; the exception goes only to the base
                    // wrapper.
                    callback.onFail();
                }
                LoadingFragment.dismiss(loadingFragment);
            }
        });
    }

    public static class Builder {
        public Map<String, String> build(String money, String publishId, int type, String payChannel) {
            Map<String, String> map = new HashMap<>();
            map.put(MONEY, money);
            map.put(PUBLISH_ID, publishId);
            map.put(PUBLISH_TYPE, type + "");
            // The auction id reuses publishId, so both keys carry the same value.
            map.put(AUCTION_ID, publishId);
            map.put(PAY_CHANNEL, payChannel);
            // Amounts below 20000 map to "1" and all others to "2": "15000" gives "1" and "20000"
            // gives "2". money must parse as a number, or parseDouble throws.
            map.put(SALE_TYPE, Double.parseDouble(money) < 20000 ? SALE_TYPE_LESS_THAN_20_K : SALE_TYPE_GREAT_THAN_20_K);
            return map;
        }

        /**
         * Same fields as the first overload plus login id, installment id and number of periods;
         * nper is passed through as given.
         */
        public Map<String, String> build(String money, String publishId, String loginId, String installmentId, String nper, int type, String payChannel) {
            Map<String, String> map = new HashMap<>();
            map.put(MONEY, money);
            map.put(PUBLISH_ID, publishId);
            map.put(LOGIN_ID, loginId);
            map.put(INSTALLMENT_ID, installmentId);
            map.put(NPER, nper);
            map.put(PUBLISH_TYPE, type + "");
            map.put(AUCTION_ID, publishId);
            map.put(PAY_CHANNEL, payChannel);
            map.put(SALE_TYPE, Double.parseDouble(money) < 20000 ? SALE_TYPE_LESS_THAN_20_K : SALE_TYPE_GREAT_THAN_20_K);
            return map;
        }

        /**
         * Carries no publish, type, auction or sale type fields, only the application id, amount
         * and channel.
         */
        public Map<String, String> build(String money, String applicationId, String payChannel) {
            Map<String, String> map = new HashMap<>();
            map.put("applicationId", applicationId);
            map.put(MONEY, money);
            map.put(PAY_CHANNEL, payChannel);
            return map;
        }
    }

    public static final String SALE_TYPE_LESS_THAN_20_K = "1";
    public static final String SALE_TYPE_GREAT_THAN_20_K = "2";

    /**
     * Values for the payChannel parameter that the Builder methods take.
     */
    public static final String PAY_CHANNEL_ALI = "1";
    public static final String PAY_CHANNEL_WECHAT = "2";
}
