/*
 * Queries the member's permissions. The constructor adds no body fields of its own, and post()
 * parses the reply's data as AuthModel and forwards it to the callback. A loading dialog is shown
 * only when a description is given, and it is dismissed on both success and error.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.AuthModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * 查询会员权限接口
 */

public class AuthParams extends BaseRequestParams {

    private LoadingFragment loadingFragment;

    public AuthParams(Context context, String loadingDesc, Map<String, String> params,
                      HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AuthModel>> callback) {
        super(callback, Api.URL_SELECT_AUTHORITY);

        if (loadingDesc != null) {
            loadingFragment = LoadingFragment.showLoading(context, loadingDesc);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Dismissal comes before parsing, so the dialog closes even if parsing then
                // throws.
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<AuthModel>>() {
                });
                // The bean goes to the callback without any check of its result type, so the
                // caller decides what a failed reply means.
                if (callback != null)
                    callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loadingFragment);
                if (callback != null)
                    callback.onFail();
            }
        });
    }
}
