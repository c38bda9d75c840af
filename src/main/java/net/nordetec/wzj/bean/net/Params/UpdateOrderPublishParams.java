/*
 * Posts an orderId to Api.URL_UPDATE_ORDER_PUBLISH and passes the reply, parsed as a raw
 * BaseHttpBean, to the caller's callback. The constructor puts the single field in the body and
 * shows a loading fragment when a message is given. post() sends the request and closes the
 * fragment in both callbacks.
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

public class UpdateOrderPublishParams extends BaseRequestParams {
    public static final String orderId = "orderId";
    private LoadingFragment loadingFragment;

    public UpdateOrderPublishParams(Context context, String message, Map<String, String> obj, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> wrapper) {
        super(wrapper, Api.URL_UPDATE_ORDER_PUBLISH);
        // Only orderId is read from the map; other keys are ignored.
        addBodyParameter(orderId, obj.get(orderId));
        if (message != null) {
            loadingFragment = LoadingFragment.showLoading(context, message);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Closed before parsing, so a malformed reply that makes parseObject throw does
                // not leave the indicator on screen.
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean baseItemBean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                if (null != callback) {
                    callback.onSuccess(baseItemBean);
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                LoadingFragment.dismiss(loadingFragment);
                if (null != callback) {
                    callback.onFail();
                }
            }
        });
    }
}
