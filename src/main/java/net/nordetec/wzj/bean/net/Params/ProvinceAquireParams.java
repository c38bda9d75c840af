/*
 * Requests the province list from the provinceAquire endpoint, with no body fields added here, and
 * delivers the reply parsed as a BaseHttpBean of ProvinceListBean. The result type is not checked,
 * and a transport error becomes onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.ProvinceListBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class ProvinceAquireParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/provinceAquire";

    /**
     * The callback is a raw type, so nothing at compile time ties it to ProvinceListBean; the
     * caller must expect that bean type in onSuccess.
     */
    public ProvinceAquireParams(final HttpUtil.HttpUserCallbackWrapper callback) {
        super(callback, uri);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<ProvinceListBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<ProvinceListBean>>() {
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
