/*
 * Sends a phone number to the verification-code endpoint and passes the parsed reply to the
 * callback. The constructor copies the phoneNum map entry into the request body and may show a
 * loading fragment. post() sends the request, then dismisses that fragment on both success and
 * error before it reports.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CarsSignBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * Description:用来更新的发送验证码
 */
public class UpdateSendCodeParams extends BaseRequestParams{
    /**
     * Used both as the key read from the caller's map and as the body parameter name.
     */
    public static final String phoneNum = "phoneNum";

    private LoadingFragment loadingFragment;

    public UpdateSendCodeParams(Context context, String loadingContent,
                                Map<String, String> map,
                                HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>> wrapper) {
        super(wrapper, Api.URL_MESSAGE_AQUIRE_PARAMS);
        addBodyParameter(phoneNum, map.get(phoneNum));

        // With null loading text no dialog opens, and loadingFragment stays null for the later
        // dismiss calls.
        if (loadingContent != null) {
            loadingFragment = LoadingFragment.showLoading(context, loadingContent);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                // The anonymous TypeReference subclass keeps the generic type, so the result is
                // parsed as a CarsSignBean.
                BaseHttpBean<CarsSignBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CarsSignBean>>() {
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
