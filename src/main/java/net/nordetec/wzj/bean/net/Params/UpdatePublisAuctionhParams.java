/*
 * Posts auctionId, cityId, operatorType and describer to Api.URL_UPDATE_AUCTION and passes the
 * reply, parsed as a raw BaseHttpBean, to the caller's callback. The constructor builds the body
 * and shows a loading fragment. post() sends the request and dismisses that fragment on success or
 * error.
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

public class UpdatePublisAuctionhParams extends BaseRequestParams {
    public static final String auctionId = "auctionId";
    public static final String cityId = "cityId";
    public static final String operatorType = "operatorType";
    public static final String describer = "describer";
    private LoadingFragment loadingFragment;

    public UpdatePublisAuctionhParams(Context context, Map<String, String> map, String msg, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> wrapper) {
        super(wrapper, Api.URL_UPDATE_AUCTION);
        // All four values come from the map under their field names, and an absent key passes null
        // to addBodyParameter.
        addBodyParameter(auctionId, map.get(auctionId));
        addBodyParameter(cityId, map.get(cityId));
        addBodyParameter(operatorType, map.get(operatorType));
        addBodyParameter(describer, map.get(describer));
        // There is no null check on msg here, so showLoading is called for every instance, and the
        // fragment is dismissed only from post()'s callbacks.
        loadingFragment = LoadingFragment.showLoading(context, msg);
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean responseModel = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                if (null != callback) {
                    callback.onSuccess(responseModel);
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
