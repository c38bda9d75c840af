/*
 * Submits a buyer's login id, name and phone, along with a publish id and a qiNum value, to the
 * URL_SAVE_FQ endpoint, and passes the parsed reply to the callback. When a tip is given, a
 * loading indicator appears at construction, and post() dismisses it on both outcomes. Any parsed
 * response goes to onSuccess without a result-type check, and transport errors go to onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class SaveByStagesParams extends BaseRequestParams {

    /**
     * These constants double as map keys and form field names, so values must be stored under
     * these exact strings.
     */
    public static final String buyLoginid = "buyLoginid";
    public static final String publishId = "publishId";
    public static final String buyName = "buyName";
    public static final String buyPhone = "buyPhone";
    public static final String qiNum = "qiNum";
    private LoadingFragment loadingFragment;

    /**
     * The arguments run context, tip, params, callback, which puts tip before the map, unlike the
     * listing classes above.
     */
    public SaveByStagesParams(Context context, String tip, Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, Api.URL_SAVE_FQ);
        addBodyParameter(buyLoginid, params.get(buyLoginid));
        addBodyParameter(publishId, params.get(publishId));
        addBodyParameter(buyName, params.get(buyName));
        addBodyParameter(buyPhone, params.get(buyPhone));
        addBodyParameter(qiNum, params.get(qiNum));

        // A null tip means no indicator, and the dismiss calls in post() then receive null.
        if (tip != null) {
            loadingFragment = LoadingFragment.showLoading(context, tip);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);

                // Parsed with the raw BaseHttpBean class, so no model type is supplied for the
                // nested data.
                BaseHttpBean bean = JSON.parseObject(result, BaseHttpBean.class);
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
