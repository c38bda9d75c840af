/*
 * Posts a bid payment for an auction, carrying auctionId, payChannel and bidAmount, and returns
 * the parsed PayInfoParamsBean reply to the caller. A loading indicator is shown as soon as the
 * object is built, so post should follow construction. Both the success path and the error path
 * dismiss it before notifying the callback. The reply is passed on without checking its result
 * type.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.PayInfoParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class PayAuctionParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/payBidAuction";
    /**
     * Set in the constructor from the loading text. The same instance is dismissed by whichever
     * callback of post fires.
     */
    private LoadingFragment loadingFragment;

    public static final String auctionId = "auctionId";
    public static final String payChannel = "payChannel";
    public static final String bidAmount = "bidAmount";

    public PayAuctionParams(Context context, Map<String, String> params, String loading, final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PayInfoParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(auctionId, params.get(auctionId));
        addBodyParameter(payChannel, params.get(payChannel));
        addBodyParameter(bidAmount, params.get(bidAmount));
        // showLoading is called on every construction, with no null check on loading.
        loadingFragment = LoadingFragment.showLoading(context, loading);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Dismissed before parsing so the indicator closes even if the reply fails to
                // parse.
                LoadingFragment.dismiss(loadingFragment);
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
