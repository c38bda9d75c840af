/*
 * Sends a refund application. The constructor copies orderId, reason and orderDesc from the
 * caller's map into the request body and may open a loading dialog. post() then sends the request
 * and answers through the inherited callback. Both outcomes dismiss the dialog before calling
 * back.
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
 * 申请退款
 */
public class ApplyRefundParams extends BaseRequestParams {

    /**
     * Each constant is both the map key that is read and the field name that is sent, so a missing
     * key gives null, which is passed on as is.
     */
    public static final String orderId = "orderId";
    public static final String reason = "reason";
    public static final String orderDesc = "orderDesc";
    private LoadingFragment loading;

    public ApplyRefundParams(Context con, Map<String, String> params, String loadingDesc,
                             HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, Api.URL_APPLY_REFUND);
        addBodyParameter(orderId, params.get(orderId));
        addBodyParameter(reason, params.get(reason));
        addBodyParameter(orderDesc, params.get(orderDesc));
        // A null description means no dialog is shown and loading stays null.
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
                // The reply is parsed as a bare BaseHttpBean and handed on without checking its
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
