/*
 * Fetches a list selected by the topOrSpecial and isCity flags for a user from
 * Api.URL_SELECT_TOP_OR_SPECIAL_LIST. The reply, parsed as BaseHttpBean<TopPublishModel>, goes to
 * the caller's callback. The constructor builds the body and shows a loading fragment when msg is
 * non-null. post() sends the request and closes the fragment on success or error.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

import java.util.Map;

import net.nordetec.wzj.bean.TopPublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class TopPublishParams extends BaseRequestParams<TopPublishModel> {
    /**
     * These names are not final, so reassigning one changes both the field name sent and the map
     * key read.
     */
    public static String topOrSpecial = "topOrSpecial";
    public static String isCity = "isCity";


    private LoadingFragment loading;

    public TopPublishParams(Context context, Map<String, String> map, String msg, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<TopPublishModel>> wrapper) {
        super(wrapper, Api.URL_SELECT_TOP_OR_SPECIAL_LIST);
        addBodyParameter("loginId", map.get("loginId"));
        addBodyParameter(topOrSpecial, map.get(topOrSpecial));
        addBodyParameter(isCity, map.get(isCity));
        if (msg != null) {
            loading = LoadingFragment.showLoading(context, msg);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Logs the full raw reply at error level before parsing, so every response body
                // reaches the log.
                Logger.e("result", result);
                LoadingFragment.dismiss(loading);
                BaseHttpBean<TopPublishModel> responseModel = JSON.parseObject(result, new TypeReference<BaseHttpBean<TopPublishModel>>() {
                });
                if (null != callback) {
                    callback.onSuccess(responseModel);
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                // The error path reports only onFail, and no cause is passed on to the caller.
                LoadingFragment.dismiss(loading);
                if (null != callback) {
                    callback.onFail();
                }
            }
        });
    }
}
