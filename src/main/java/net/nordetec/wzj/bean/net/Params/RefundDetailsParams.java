/*
 * Looks up refund details for one orderId at Api.URL_REFUND_DESC and delivers them as a
 * BaseHttpBean of RefundDetailsModel. An optional loading indicator, created only for a non-null
 * hint, is dismissed on both outcomes before the callback. The reply is passed on whatever its
 * result type.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.RefundDetailsModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class RefundDetailsParams extends BaseRequestParams {
    /**
     * The only key read from params and written to the body. Without it the request carries a null
     * orderId.
     */
    public final static String orderId = "orderId";

    private LoadingFragment loading;

    public RefundDetailsParams(Context context, Map<String, String> params, String hint,
                               final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RefundDetailsModel>> callback) {
        super(callback, Api.URL_REFUND_DESC);
        addBodyParameter(orderId, params.get(orderId));
        if (hint != null) {
            loading = LoadingFragment.showLoading(context, hint);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Dismissal comes first so an exception while parsing cannot leave the indicator
                // showing.
                LoadingFragment.dismiss(loading);
                BaseHttpBean<RefundDetailsModel> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<RefundDetailsModel>>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loading);
                if (callback != null) {
                    callback.onFail();
                }
            }

        });
    }
}
