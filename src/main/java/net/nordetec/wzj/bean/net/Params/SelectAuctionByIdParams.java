/*
 * Loads one auction's details from Api.URL_GET_AUCTION_INFO by its id. The constructor adds the id
 * from the map and opens a loading dialog, and post() closes it on a reply or an error. A reply is
 * parsed into a BaseHttpBean with AuctionDetailParamsBean data and handed to onSuccess without a
 * resultType check. A transport error calls onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class SelectAuctionByIdParams extends BaseRequestParams{
    private LoadingFragment loadingFragment;
    public static final String id = "id";
    public SelectAuctionByIdParams(Context context, Map<String, String> map, String loadingMessage, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AuctionDetailParamsBean>> callback) {
        super(callback, Api.URL_GET_AUCTION_INFO);
        addBodyParameter(id,map.get(id));
        // showLoading is called whatever loadingMessage holds, including null, since there is no
        // null test here.
        loadingFragment = LoadingFragment.showLoading(context, loadingMessage);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                // The TypeReference keeps AuctionDetailParamsBean as the data type, matching the
                // callback's type argument.
                BaseHttpBean<AuctionDetailParamsBean> baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<AuctionDetailParamsBean>>(){});
                if (callback!=null)callback.onSuccess(baseHttpBean);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Dismissed before the callback, so the dialog is gone when the caller handles the
                // failure.
                LoadingFragment.dismiss(loadingFragment);
                if (callback != null)callback.onFail();
            }
        });
    }
}
