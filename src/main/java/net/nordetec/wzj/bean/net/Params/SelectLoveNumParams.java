/*
 * Requests a page of love numbers filtered by loveType, using the same flow as the other number
 * lists. The constructor copies loveType, currPage and pageSize into the body and optionally shows
 * a loading view. post dismisses that view on success or error, parses the reply into
 * BaseHttpBean<SelectPublishListParamsBean>, and calls onSuccess or onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * 显示爱情号码列表
 *
 */
public class SelectLoveNumParams extends BaseRequestParams {
    public static final String loveType = "loveType";
    private LoadingFragment loadingFragment;

    /**
     * 获取爱情号码
     */
    public SelectLoveNumParams(Context content,String loadingMessage,Map<String, String> carParams, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, Api.URL_SELECT_LOVE_NUM_LIST);
        // For example {"loveType":"2","currPage":"1","pageSize":"20"} sends those three values as
        // they are; nothing is converted or checked here.
        addBodyParameter(loveType, carParams.get(loveType));
        addBodyParameter("currPage", carParams.get("currPage"));
        addBodyParameter("pageSize", carParams.get("pageSize"));
        // No loading view is made for a null message, and loadingFragment stays null for post's
        // dismiss calls.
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
                LoadingFragment.dismiss(loadingFragment);
                // The result code is not checked here, so the callback receives the bean even when
                // the server reports a failure.
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectPublishListParamsBean>>() {
                });
                if (callback != null) {
                    callback.onSuccess(baseHttpBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loadingFragment);
                if(callback != null){
                    callback.onFail();
                }
            }
        });
    }
}
