/*
 * Queries a page of sale listings with location, number, price and operator filters, and passes
 * the parsed reply to the callback. The constructor copies all eleven keys from the caller's map
 * into the body, whether or not the map holds them. post parses the reply into a BaseHttpBean of
 * SelectPublishListParamsBean and forwards it without a result type check. Transport errors call
 * onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 出售信息列表查询
 */
public class SelectPublishListParams extends BaseRequestParams {
    /**
     * Each constant is both the map key callers fill in and the body parameter name sent to the
     * server.
     */
    public static final String loginId = "loginId";
    public static final String currPage = "currPage";
    public static final String pageSize = "pageSize";
    public static final String dType = "dType";
    public static final String type = "type";
    public static final String cityId = "cityId";
    public static final String provinceId = "provinceId";
    public static final String publishNumType = "publishNumType";
    public static final String salePriceType = "salePriceType";
    public static final String publishNumLength = "publishNumLength";
    public static final String operator = "operator";

    public SelectPublishListParams(Map<String, String> para,
                                   HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, Api.URL_SELECT_PUBLISH_LIST);

        // Every key is forwarded unconditionally. A key the caller left out gives null from
        // Map.get, and that null goes to addBodyParameter. This differs from the search-by-number
        // request, which skips empty optional values.
        addBodyParameter(loginId, para.get(loginId));
        addBodyParameter(dType, para.get(dType));
        addBodyParameter(type, para.get(type));
        addBodyParameter(cityId, para.get(cityId));
        addBodyParameter(provinceId, para.get(provinceId));
        addBodyParameter(publishNumType, para.get(publishNumType));
        addBodyParameter(salePriceType, para.get(salePriceType));
        addBodyParameter(publishNumLength, para.get(publishNumLength));

        addBodyParameter(operator, para.get(operator));
        addBodyParameter(currPage, para.get(currPage));
        addBodyParameter(pageSize, para.get(pageSize));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                BaseHttpBean<SelectPublishListParamsBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectPublishListParamsBean>>() {});
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
