/*
 * Fetches the city list for a province from a path under Constant.APP_IP, sending provinceId and
 * showAll taken from the caller's map. post() parses the reply's data as CityListBean and forwards
 * it, and a request error becomes onFail. No loading dialog is shown.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CityListBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 获取城市列表
 * provinceId
 * 省份Id
 * showAll
 * 返回所有
 */

public class CityParams extends BaseRequestParams {

    /**
     * Fixed when the class loads from Constant.APP_IP and shared by every instance.
     */
    private static String uri = Constant.APP_IP + "/action/cityAquire";
    public static final String provinceId = "provinceId";
    public static final String showAll = "showAll";

    public CityParams(Map<String, String> params,
                      HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>> callback) {
        super(callback, uri);
        // Both keys are read from the map under the same names they are sent under, so a missing
        // key passes null on.
        addBodyParameter(provinceId, params.get(provinceId));
        addBodyParameter(showAll, params.get(showAll));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CityListBean>>() {
                });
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
