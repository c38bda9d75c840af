/*
 * Cancels a pending refund application for one order. The constructor sends orderId from the
 * caller's map and may open a loading dialog, and post() passes the parsed reply to the callback.
 * The dialog is dismissed on both success and error before the callback runs.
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
 * 取消申请退款
 */
public class CancelApplyRefundParams extends BaseRequestParams {

    public static final String orderId = "orderId";
    private LoadingFragment loading;

    public CancelApplyRefundParams(Context con, Map<String, String> params, String loadingDesc,
                                   HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, Api.URL_CANCEL_APPLY_REFUND);
        addBodyParameter(orderId, params.get(orderId));
        // With a null description no dialog is created, and loading is still null when it is
        // passed to dismiss.
        if (loadingDesc != null) {
            loading = LoadingFragment.showLoading(con, loadingDesc);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loading);
                // The reply is parsed without a data type and forwarded without checking its
                // result type.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                if (callback != null)
                    callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loading);
                if (callback != null)
                    callback.onFail();
            }
        });
    }
}
