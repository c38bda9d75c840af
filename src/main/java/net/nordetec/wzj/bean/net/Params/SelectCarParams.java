/*
 * Fetches car details from getCarDetail and delivers the reply, parsed as
 * BaseHttpBean<CarsSignBean>, to the caller's callback, or calls onFail on a request error.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CarsSignBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class SelectCarParams extends BaseRequestParams {
    public static final String markName = "markName";
    private static String uri = Constant.APP_IP + "/action/getCarDetail";

    /**
     * This constructor adds no body parameters of its own, so there is no map to fill before
     * calling post.
     */
    public SelectCarParams(HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>> callback) {
        super(callback, uri);
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CarsSignBean>>() {
                });
                if (callback != null) {
                    callback.onSuccess(baseHttpBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // onFail takes no argument, so the callback learns that the request failed but
                // gets nothing from the Throwable.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
