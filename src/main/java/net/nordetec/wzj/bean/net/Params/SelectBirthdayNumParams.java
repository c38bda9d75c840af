/*
 * Requests a page of birthday numbers and hands the reply to the caller's callback, parsed as
 * BaseHttpBean<SelectPublishListParamsBean>. The constructor copies birthdayType, currPage and
 * pageSize from the map into the body. When a loading message is given, it also shows a loading
 * view, which post dismisses on both success and error. post calls onSuccess with the parsed bean,
 * or onFail on a request error, and skips both when the callback is null.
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
 * 显示生日号码
 *
 */
public class SelectBirthdayNumParams extends BaseRequestParams {
    public static final String birthdayType = "birthdayType";
    private LoadingFragment loadingFragment;

    /**
     * 获取生日号码
     */
    public SelectBirthdayNumParams(Context content, String loadingMessage, Map<String, String> carParams, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, Api.URL_SELECT_BIRTHDAY_NUM_LIST);
        addBodyParameter(birthdayType, carParams.get(birthdayType));
        // The paging keys are literal strings here, so the map must use exactly "currPage" and
        // "pageSize"; a missing key makes Map.get return null.
        addBodyParameter("currPage", carParams.get("currPage"));
        addBodyParameter("pageSize", carParams.get("pageSize"));
        // With a null message no loading view is created, and loadingFragment stays null when post
        // dismisses it.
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
