/*
 * Sends a phone number and the code the user entered to the code-validation endpoint, and passes
 * the parsed reply to the callback. Both constructors fill the same two body parameters, but only
 * the second can open a loading fragment. post() sends the request and dismisses that fragment on
 * success and error before it reports. After the first constructor, those dismiss calls receive
 * null.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CarsSignBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * Description:验证验证码
 */
public class ValidateMessageParams extends BaseRequestParams {
    /**
     * Both keys are read from the caller's map and reused as body parameter names.
     */
    public static final String phoneNum = "phoneNum";
    public static final String validateMessage = "validateMessage";
    private LoadingFragment loadingFragment;
    private static String uri = Constant.APP_IP + "/action/validateMessage";


    /**
     * Builds the request with no loading dialog, so loadingFragment is left null.
     */
    public ValidateMessageParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>> wrapper) {
        super(wrapper, uri);

        addBodyParameter(phoneNum, map.get(phoneNum));
        addBodyParameter(validateMessage, map.get(validateMessage));
    }

    public ValidateMessageParams(Context context, String loadingContent,
                                 Map<String, String> map,
                                 HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>> wrapper) {
        super(wrapper, uri);
        addBodyParameter(phoneNum, map.get(phoneNum));
        addBodyParameter(validateMessage, map.get(validateMessage));

        // Null loading text also leaves loadingFragment null.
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
                // The reply is forwarded whatever its result type, so callers must check for
                // success themselves.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CarsSignBean>>() {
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
