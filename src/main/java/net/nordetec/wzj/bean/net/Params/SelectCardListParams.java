/*
 * Requests a page of plate and discount permission cards from selectCardList2 for one login. The
 * constructor copies loginId, currPage and pageSize from the map into the body. When a loading
 * message is given, it also shows a loading view that post dismisses on both outcomes. The reply
 * is parsed into BaseHttpBean<SelectCardListParamsBean> and given to onSuccess; a request error
 * goes to onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectCardListParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * 显示车牌、优惠权限列表
 *
 */
public class SelectCardListParams extends BaseRequestParams {
    /**
     * These keys name both the map entries read and the body parameters sent; for example
     * {"loginId":"7","currPage":"1","pageSize":"10"} sends those three values unchanged.
     */
    public static final String loginId = "loginId";
    public static final String currPage = "currPage";
    public static final String pageSize = "pageSize";
    /**
     * The path ends in selectCardList2, so this request goes to that endpoint and not to one named
     * selectCardList.
     */
    private static String uri = Constant.APP_IP + "/action/selectCardList2";
    private LoadingFragment loadingFragment;

    /**
     * 获取车牌、优惠权限列表
     */
    public SelectCardListParams(Context content,String loadingMessage,Map<String, String> carParams, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectCardListParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(loginId, carParams.get(loginId));
        addBodyParameter(currPage, carParams.get(currPage));
        addBodyParameter(pageSize, carParams.get(pageSize));
        // A null message leaves loadingFragment null, so callers that pass null get a request with
        // no loading view.
        if (loadingMessage != null) {
            loadingFragment = LoadingFragment.showLoading(content, loadingMessage);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The view is dismissed before parsing, so it closes even if the reply cannot be
                // parsed.
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectCardListParamsBean>>() {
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
