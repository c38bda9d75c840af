/*
 * Fetches one page of comment-and-reply entries for a login id and returns the parsed page through
 * the callback. The caller supplies the page number and page size as strings. A loading indicator
 * is shown at construction when a tip is given, and post() dismisses it on both outcomes. Every
 * parsed bean is forwarded without a result-type check; only transport errors reach onFail.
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

public class ReplayMeListParams extends BaseRequestParams<ReplayMeModel> {
    private LoadingFragment loading;

    public ReplayMeListParams(Context context, Map<String, String> params, String tip, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ReplayMeModel>> callback) {
        super(callback, Api.URL_SELECT_COMMENT_AND_REPLY);
        addBodyParameter("loginId", params.get("loginId"));
        // The page number and page size are sent exactly as the caller wrote them; nothing here
        // parses them or checks their range.
        addBodyParameter("currentPage",params.get("currentPage"));
        addBodyParameter("pageSize",params.get("pageSize"));
        // The indicator appears as soon as the object is built, so post() should follow; only
        // post()'s callbacks dismiss it.
        if (tip != null) {
            loading = LoadingFragment.showLoading(context, tip);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loading);
                // The TypeReference binds the nested data to ReplayMeModel, so the callback's
                // generic type holds.
                BaseHttpBean<ReplayMeModel> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<ReplayMeModel>>() {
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
