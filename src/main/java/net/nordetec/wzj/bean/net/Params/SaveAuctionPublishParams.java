/*
 * Submits an auction publish order and returns the parsed payment-info bean to the callback. The
 * order carries prices, dates, a city, an operator type and a payment channel. The constructor
 * copies twelve values from the caller's map, each under the same name as its constant, and shows
 * a loading indicator straight away. post() sends the form and dismisses the indicator on success
 * or error before notifying the callback. Success is not filtered by result type.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.PayInfoParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class SaveAuctionPublishParams extends BaseRequestParams {
    /**
     * Each constant is both the map key read in the constructor and the form field name, so
     * renaming one changes the field that the request sends.
     */
    public static final String money = "money";
    public static final String type = "type";
    public static final String publishNum = "publishNum";
    public static final String cityId = "cityId";
    public static final String operatorType = "operatorType";
    public static final String auctionPrice = "auctionPrice";
    public static final String addPrice = "addPrice";
    public static final String describer = "describer";
    public static final String bailPrice = "bailPrice";
    public static final String startDate = "startDate";
    public static final String endDate = "endDate";
    public static final String payChannel = "payChannel";

    /**
     * Assigned in the constructor with no condition, so both callbacks in post() have an indicator
     * to dismiss.
     */
    private LoadingFragment loadingFragment;

    public SaveAuctionPublishParams(Context context, Map<String, String> params, String tip, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PayInfoParamsBean>> callback) {
        super(callback, Api.URL_PAY_PUBLISH_AUCTION);
        addBodyParameter(money, params.get(money));
        addBodyParameter(type, params.get(type));
        addBodyParameter(publishNum, params.get(publishNum));
        addBodyParameter(cityId, params.get(cityId));
        addBodyParameter(operatorType, params.get(operatorType));
        addBodyParameter(auctionPrice, params.get(auctionPrice));
        addBodyParameter(addPrice, params.get(addPrice));
        addBodyParameter(describer, params.get(describer));
        addBodyParameter(bailPrice, params.get(bailPrice));
        // Dates go out as the strings the caller formatted; nothing here checks their format or
        // that the start comes before the end.
        addBodyParameter(startDate, params.get(startDate));
        addBodyParameter(endDate, params.get(endDate));
        addBodyParameter(payChannel, params.get(payChannel));

        // There is no null check on tip here, so the indicator is shown whatever tip holds. It
        // appears at construction, before post() runs.
        loadingFragment = LoadingFragment.showLoading(context, tip);
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                // The TypeReference makes the nested data parse as PayInfoParamsBean, which is the
                // type the callback declares.
                BaseHttpBean<PayInfoParamsBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<PayInfoParamsBean>>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loadingFragment);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }


}
