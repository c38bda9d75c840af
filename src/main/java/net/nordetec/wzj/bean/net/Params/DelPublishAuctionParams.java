/*
 * Deletes an auction submission by id, sending the id entry of the caller's map to a path under
 * Constant.APP_IP. post() parses the reply as a BaseHttpBean with no data type and forwards it.
 * Request errors become onFail, and no loading dialog is shown.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 删除送拍
 * id
 * 送拍Id
 */

public class DelPublishAuctionParams extends BaseRequestParams {

    /**
     * Fixed from Constant.APP_IP when the class loads.
     */
    private static String uri = Constant.APP_IP + "/action/delAuction";
    public static final String id = "id";

    public DelPublishAuctionParams(Map<String, String> params,
                                   HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(id, params.get(id));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                // There is no result-type check here, so a refusal from the server still arrives
                // through onSuccess.
                if (callback != null)
                    callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null)
                    callback.onFail();
            }
        });
    }
}
