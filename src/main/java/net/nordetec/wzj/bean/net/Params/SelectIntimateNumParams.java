/*
 * Requests a page of family numbers filtered by phoneNum and hands the reply to the callback,
 * parsed as BaseHttpBean<SelectPublishListParamsBean>. The constructor copies phoneNum, currPage
 * and pageSize into the body. If a loading message is given, it also shows a loading view, which
 * post closes in both its success and error handlers before calling the callback. A null callback
 * skips the notification.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * 显示亲情号码
 *
 */
public class SelectIntimateNumParams extends BaseRequestParams {
    /**
     * Only the filter key has a constant; the paging keys below are literal strings that the
     * caller's map must match.
     */
    public static final String phoneNum = "phoneNum";
    private LoadingFragment loadingFragment;

    /**
     * 获取亲情号码
     */
    public SelectIntimateNumParams(Context content,String loadingMessage,Map<String, String> carParams, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, Api.URL_SELECT_INTIMATE_NUM_LIST);
        addBodyParameter(phoneNum, carParams.get(phoneNum));
        addBodyParameter("currPage", carParams.get("currPage"));
        addBodyParameter("pageSize", carParams.get("pageSize"));
        // Skipping the loading view on a null message lets the same request run silently, for
        // example on a background refresh.
        if (loadingMessage != null) {
            loadingFragment = LoadingFragment.showLoading(content, loadingMessage);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Closing the view first means it is gone before the callback runs and even if
                // parsing the reply throws.
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectPublishListParamsBean>>() {
                });
                if (callback != null) {
                    callback.onSuccess(baseHttpBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loadingFragment);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
