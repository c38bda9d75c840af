/*
 * Builds a POST request for the auction list and delivers the parsed reply to a typed callback.
 * Both constructors copy the type, currPage and pageSize entries of the caller's map into the
 * body. The second constructor also opens a loading view, which post's success and error handlers
 * each dismiss before doing anything else. post parses the JSON reply into
 * BaseHttpBean<SelectAuctionListParamsBean> and passes it to onSuccess, or calls onFail when the
 * request errors; a null callback is skipped in both paths.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectAuctionListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class SelectAuctionListParams extends BaseRequestParams {
    /**
     * Each constant is both the key read from the caller's map and the body parameter name, so the
     * map's keys must match these strings exactly.
     */
    public static final String type = "type";
    public static final String currPage = "currPage";
    public static final String pageSize = "pageSize";
    private LoadingFragment loadingFragment;

    public SelectAuctionListParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>> callback) {
        super(callback, Api.URL_SELECT_AUCTION_LIST);
        addBodyParameter(type, params.get(type));
        addBodyParameter(currPage, params.get(currPage));
        addBodyParameter(pageSize, params.get(pageSize));
    }
    /**
     * Adds the same three body parameters as the other constructor, then shows a loading view
     * straight away with loadingMsg, with no null check, and keeps it for post to dismiss.
     */
    public SelectAuctionListParams(Context content,Map<String, String> params, String loadingMsg,HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>> callback) {
        super(callback, Api.URL_SELECT_AUCTION_LIST);
        addBodyParameter(type, params.get(type));
        addBodyParameter(currPage, params.get(currPage));
        addBodyParameter(pageSize, params.get(pageSize));
        loadingFragment = LoadingFragment.showLoading(content,loadingMsg);
    }
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Dismissing before parsing means the loading view is already gone even if
                // parseObject throws on a bad reply.
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectAuctionListParamsBean>>() {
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
