/*
 * Sends a request to delete one of the user's sell orders, with an optional loading dialog while
 * it runs. The constructor copies the order id from the caller's map into the request body. When a
 * message is given, it also opens the dialog. post() sends the request and closes the dialog in
 * both outcomes, then passes either the parsed reply or a failure to the caller's callback.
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

public class DelSellOrderParams extends BaseRequestParams {
    /**
     * Stays null when the constructor got a null message; it is still handed to
     * LoadingFragment.dismiss in both outcomes of post().
     */
    private  LoadingFragment loadingFragment;
    public static final String orderId="orderId";
    public DelSellOrderParams(Context mContext,String message, Map<String,String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, Api.URL_DELETE_MY_SELL_ORDER);
        // The map must hold the id under the key "orderId"; a missing key sends null.
        addBodyParameter("orderId", map.get("orderId"));
        if(message!=null){
            loadingFragment=LoadingFragment.showLoading(mContext,message);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                // Any reply that parses is forwarded as success; resultType is not checked here,
                // so the caller must inspect it.
                BaseHttpBean baseHttpBean= JSON.parseObject(result,new TypeReference<BaseHttpBean>(){});
                if(callback!=null){
                    callback.onSuccess(baseHttpBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loadingFragment);
                if(callback!=null){
                    callback.onFail();
                }
            }
        });
    }
}
