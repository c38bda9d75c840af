/*
 * Looks up friend numbers by plate number. The constructor puts the carNum entry of the caller's
 * map into the body of a request to selectFriendListByCarNum, and post sends it. The JSON reply is
 * parsed into BaseHttpBean<FriendListParamsBean> and passed to onSuccess. A request error calls
 * onFail, and no loading view is involved.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.FriendListParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 根据车牌号 查询号码
 *
 */
public class SelectByCarNumParams extends BaseRequestParams {
    public static final String carNum = "carNum";
    /**
     * Built in the static initializer from Constant.APP_IP, so the host is fixed once the class is
     * first initialized.
     */
    private static String uri = Constant.APP_IP + "/action/selectFriendListByCarNum";

    /**
     * 根据车牌号 查询号码
     */
    public SelectByCarNumParams(Map<String, String> carNumParams, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(carNum, carNumParams.get(carNum));
    }



    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The bean is passed on whatever its result code is; checking it is left to the
                // callback.
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<FriendListParamsBean>>() {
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
