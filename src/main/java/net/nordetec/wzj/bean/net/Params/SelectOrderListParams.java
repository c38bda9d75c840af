/*
 * Requests a paged list of a user's orders from the selectOrderList endpoint and hands the parsed
 * reply to the caller's callback. Each constructor copies five fixed keys from the caller's map
 * into the request body, and the second also opens a loading dialog when given a message. post
 * sends the body and dismisses that dialog on success or on error. It then parses the JSON into a
 * BaseHttpBean of SelectPublishListParamsBean and forwards it without checking its result type.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class SelectOrderListParams extends BaseRequestParams {

    /**
     * The endpoint address is built once from Constant.APP_IP when the class loads, and both
     * constructors pass it to the base class.
     */
    private static String uri = Constant.APP_IP + "/action/selectOrderList";

    /**
     * Each key is both the name callers use in the map and the body parameter name. A key missing
     * from the map gives null from Map.get, and that null is passed on unchanged.
     */
    public final static String loginId="loginId";
    public final static String currPage="currPage";
    public final static String pageSize="pageSize";
    public final static String isPl="isPl";
    public final static String orderStatus="orderStatus";

    private LoadingFragment loadingFragment;

    public SelectOrderListParams(Map<String, String> para, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(loginId,para.get(loginId));
        addBodyParameter(currPage,para.get(currPage));
        addBodyParameter(pageSize,para.get(pageSize));
        addBodyParameter(isPl,para.get(isPl));
        addBodyParameter(orderStatus,para.get(orderStatus));
    }

    public SelectOrderListParams(Context context,String loadingMessage, Map<String, String> para, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(loginId,para.get(loginId));
        addBodyParameter(currPage,para.get(currPage));
        addBodyParameter(pageSize,para.get(pageSize));
        addBodyParameter(isPl,para.get(isPl));
        addBodyParameter(orderStatus,para.get(orderStatus));
        // With no message the field stays null, and post still hands it to LoadingFragment.dismiss
        // in both callbacks.
        if(loadingMessage!=null)
            loadingFragment = LoadingFragment.showLoading(context,loadingMessage);
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean<SelectPublishListParamsBean> result = JSON.parseObject(s,new TypeReference<BaseHttpBean<SelectPublishListParamsBean>>() {});
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                LoadingFragment.dismiss(loadingFragment);
                if(callback!=null)
                    callback.onFail();
            }
        });
    }
}
