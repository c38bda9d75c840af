/*
 * Deletes an order. The constructor sends orderId from the caller's map and may open a loading
 * dialog, and post() passes the parsed reply to the callback. The dialog is dismissed in both
 * onSuccess and onError before the callback is invoked.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * 删除订单
 */
public class DelOrderParams extends BaseRequestParams {

    public static final String orderId = "orderId";
    private LoadingFragment loadingFragment;

    /**
     * The description comes before the map in this constructor, unlike the refund requests, which
     * take the map first.
     */
    public DelOrderParams(Context context, String loadingDesc, Map<String, String> params,
                          HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, Api.URL_DELETE_ORDER);
        addBodyParameter(orderId, params.get(orderId));
        // With no description no dialog is shown, and loadingFragment then stays null.
        if (loadingDesc != null) {
            loadingFragment = LoadingFragment.showLoading(context, loadingDesc);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                // The reply is parsed without a data type and forwarded unchecked.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                if (callback != null)
                    callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loadingFragment);
                if (callback != null)
                    callback.onFail();
            }
        });
    }
}
