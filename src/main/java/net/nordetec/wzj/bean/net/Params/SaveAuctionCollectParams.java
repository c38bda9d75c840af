/*
 * Sends an auction id and a collection flag to the endpoint configured for saving and deleting
 * collections, then passes the parsed reply to the callback. No loading indicator is used.
 * Transport errors become onFail, and every parsed response goes to onSuccess whatever its result
 * type.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;

public class SaveAuctionCollectParams extends BaseRequestParams {

    /**
     * Each constant is both the map key and the form field name. The flag's value is sent as given
     * and is not interpreted here.
     */
    public static final String isCollection = "isCollection";
    public static final String auctionId = "auctionId";


    public SaveAuctionCollectParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, Api.URL_SAVE_AND_DELETE_COLLECTION);
        addBodyParameter(isCollection, params.get(isCollection));
        addBodyParameter(auctionId, params.get(auctionId));

    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // With no type argument, this parses the same way as passing BaseHttpBean.class.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
