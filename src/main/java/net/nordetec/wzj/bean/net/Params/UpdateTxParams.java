/*
 * Sends a user's four notification settings and the login id to the update endpoint, then passes
 * the parsed reply to the callback. The constructor reads each value from the map under the same
 * key it uses in the body, and may show a loading fragment. post() sends the request, then
 * dismisses that fragment on success and on error before it reports.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.ReplayMeModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class UpdateTxParams extends BaseRequestParams{
    /**
     * Each of these four constants is both a map key and a body parameter name; a missing map
     * entry gives null to addBodyParameter.
     */
    public static final String dztx = "dztx";
    public static final String hftx = "hftx";
    public static final String lttx = "lttx";
    public static final String tztx = "tztx";
    private LoadingFragment loading;

    public UpdateTxParams(Context context, Map<String, String> map, String loadingContent, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ReplayMeModel>> wrapper) {
        super(wrapper, Api.URL_UPDATE_TX);

        // The login id key is written as a literal here, not as one of the constants above.
        addBodyParameter("loginId", map.get("loginId"));
        addBodyParameter(hftx, map.get(hftx));
        addBodyParameter(dztx, map.get(dztx));
        addBodyParameter(lttx, map.get(lttx));
        addBodyParameter(tztx, map.get(tztx));

        if (loadingContent != null) {
            loading = LoadingFragment.showLoading(context, loadingContent);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loading);
                // The bean is passed to the callback without a result-type check, so callers must
                // look at it themselves.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<ReplayMeModel>>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loading);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
