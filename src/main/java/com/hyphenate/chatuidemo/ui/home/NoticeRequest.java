/*
 * Posts a request for the first ten notices to Api.URL_SYS_NOTICE and hands the parsed reply, or a
 * failure, to the callback given in the constructor.
 */
package com.hyphenate.chatuidemo.ui.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.BaseRequestParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * Fetches the first page of platform notices, without a loading dialog.
 */
public class NoticeRequest extends BaseRequestParams<NoticeResponse> {

    public NoticeRequest(HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<NoticeResponse>> callback) {
        super(callback, Api.URL_SYS_NOTICE);
        addBodyParameter("currPage", "1");
        addBodyParameter("pageSize", "10");
    }

    /**
     * HttpUtil.post is called directly with its own wrapper. The raw string is parsed with a
     * TypeReference, so the generic BaseHttpBean<NoticeResponse> type is kept.
     */
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<NoticeResponse> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<NoticeResponse>>() {
                });
                // With a null callback the request still runs, and its result is dropped.
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
