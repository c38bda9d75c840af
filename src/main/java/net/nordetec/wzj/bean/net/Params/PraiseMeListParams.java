/*
 * Fetches one page of a list for loginId from Api.URL_LIST_FORUM_CARD, using currPage and pageSize
 * from the caller's map, and delivers it as a BaseHttpBean of PraiseMeModel. A loading indicator
 * appears only when a hint is given. It is dismissed on success or error before the callback runs.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.PraiseMeModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class PraiseMeListParams extends BaseRequestParams<PraiseMeModel> {
    /**
     * Stays null when no hint is given, and that null is then what both dismiss calls receive.
     */
    private LoadingFragment loading;

    public PraiseMeListParams(Context context, Map<String, String> params, String hint,
                              final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PraiseMeModel>> callback) {
        super(callback, Api.URL_LIST_FORUM_CARD);
        // Keys are written as literals here rather than as constants, so callers must use exactly
        // loginId, currPage and pageSize. Paging values are sent as the strings given.
        addBodyParameter("loginId", params.get("loginId"));
        addBodyParameter("currPage", params.get("currPage"));
        addBodyParameter("pageSize", params.get("pageSize"));
        if (hint != null) {
            loading = LoadingFragment.showLoading(context, hint);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loading);
                BaseHttpBean<PraiseMeModel> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<PraiseMeModel>>() {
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
