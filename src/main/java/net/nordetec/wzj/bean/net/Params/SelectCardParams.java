/*
 * Selects one plate by sending the fid entry of the caller's map to selectCard. post parses the
 * reply into BaseHttpBean<SelectCardListParamsBean>, the same bean type as the card list request,
 * and passes it to onSuccess. A request error calls onFail, and a null callback is skipped.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectCardListParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 选择车牌
 *
 *
 */
public class SelectCardParams extends BaseRequestParams {
    /**
     * Read from the map under this key and sent under the same name; a map without "fid" sends
     * null as the value.
     */
    public static final String fid = "fid";
    private static String uri = Constant.APP_IP + "/action/selectCard";

    /**
     * 选择车牌
     */
    public SelectCardParams(Map<String, String> carParams, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectCardListParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(fid, carParams.get(fid));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // There is no check on the result code here, so a reply the server marks as failed
                // still reaches onSuccess.
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectCardListParamsBean>>() {
                });
                if (callback != null) {
                    callback.onSuccess(baseHttpBean);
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
