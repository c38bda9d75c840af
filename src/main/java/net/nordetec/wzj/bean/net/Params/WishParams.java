/*
 * Submits a description text with a phone number to the save-wish endpoint and passes the parsed
 * reply to the callback. The constructor copies both map entries into the body and opens a loading
 * fragment. post() sends the request, then dismisses the fragment on success and error before it
 * reports.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * Description:意见反馈接口
 */
public class WishParams extends BaseRequestParams {

    public static final String phoneNum = "phoneNum";
    public static final String description = "description";

    private LoadingFragment loadingFragment;

    public WishParams(Context context, String loadingContent, Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> wrapper) {
        super(wrapper, Api.URL_SAVE_WISH);

        // Each constant is both the map key and the body parameter name.
        addBodyParameter(phoneNum, map.get(phoneNum));
        addBodyParameter(description, map.get(description));

        // There is no null check on loadingContent here, so the fragment is requested whenever
        // this class is built.
        loadingFragment = LoadingFragment.showLoading(context, loadingContent);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                // Only the envelope is typed, so the result is not bound to any model class.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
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
