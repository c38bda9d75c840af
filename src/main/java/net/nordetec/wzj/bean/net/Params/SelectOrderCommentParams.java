/*
 * Loads a page of order comments for one login from the comment list endpoint. The constructor
 * copies loginId, pageSize and currPage from the map and, when loadMsg is not null, shows a
 * loading view held in loading. post closes that view first on either outcome, then passes the
 * reply, parsed as BaseHttpBean<OrderCommentModel>, to onSuccess, or calls onFail on a request
 * error.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.OrderCommentModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

//获取评论列表
public class SelectOrderCommentParams extends BaseRequestParams {
    /**
     * Set only by the constructor and only when loadMsg is not null; post reads it in both
     * handlers.
     */
    private LoadingFragment loading;

    //获取评论列表
    public SelectOrderCommentParams(Context context, Map<String, String> params, String loadMsg,
                                    HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<OrderCommentModel>> callback) {
        super(callback, Api.URL_SELECT_PL_LIST);
        addBodyParameter("loginId", params.get("loginId"));
        addBodyParameter("pageSize", params.get("pageSize"));
        addBodyParameter("currPage", params.get("currPage"));
        // The loading message comes after the map in this constructor's parameters, unlike the
        // sibling requests that take it before the map.
        if (loadMsg != null) {
            loading = LoadingFragment.showLoading(context, loadMsg);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Dismissed before parsing, so the view closes even if the reply cannot be turned
                // into the bean.
                LoadingFragment.dismiss(loading);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<OrderCommentModel>>() {
                });
                if (callback != null) {
                    callback.onSuccess(baseHttpBean);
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
