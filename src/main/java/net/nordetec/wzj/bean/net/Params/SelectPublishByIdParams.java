/*
 * Fetches one sale listing by pid for a given loginId from Api.URL_SELECT_PUBLISH_BY_ID. post logs
 * the raw reply through Timber, parses it into a BaseHttpBean of SelectPublishListParamsBean and
 * passes it to the callback. It does not check the result type, so callers must inspect it
 * themselves. Transport errors become onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;

import timber.log.Timber;

/**
 * 通过id查询出售信息
 */
public class SelectPublishByIdParams extends BaseRequestParams {

    public static final String loginId = "loginId";
    public static final String pid = "pid";

    public SelectPublishByIdParams(Map<String, String> para, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, Api.URL_SELECT_PUBLISH_BY_ID);

        addBodyParameter(loginId, para.get(loginId));
        addBodyParameter(pid, para.get(pid));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The raw JSON is logged at debug level before parsing, so it is recorded even
                // when the parse that follows throws.
                Timber.d(result);
                BaseHttpBean<SelectPublishListParamsBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectPublishListParamsBean>>() {});
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if (callback != null)
                    callback.onFail();
            }
        });
    }
}
