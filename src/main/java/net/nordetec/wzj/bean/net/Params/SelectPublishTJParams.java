/*
 * Fetches recommended listings for a publish type, a number type and a listing type from
 * Api.URL_PUBLISH_INFO_RECOMMENDED. Both constructors send the same four map values and differ
 * only in that order and in whether a loading dialog opens. post closes that dialog on success or
 * error and forwards a BaseHttpBean of SelectPublishListParamsBean to the callback without
 * checking it.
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
 * 推荐
 */
public class SelectPublishTJParams extends BaseRequestParams {

    public static final String publishNumType = "publishNumType";
    public static final String publishType = "publishType";
    public static final String type = "type";
    public static final String loginId = "loginId";

    /**
     * This field is set only by the second constructor when its message is non-null, and it is
     * read by both callbacks in post.
     */
    private LoadingFragment loadingFragment;


    /**
     * In this variant no dialog is shown, so loadingFragment is still null when post reaches
     * LoadingFragment.dismiss.
     */
    public SelectPublishTJParams(Map<String, String> para, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, Api.URL_PUBLISH_INFO_RECOMMENDED);
        addBodyParameter(publishNumType, para.get(publishNumType));
        addBodyParameter(publishType, para.get(publishType));
        addBodyParameter(type, para.get(type));

        addBodyParameter(loginId, para.get(loginId));
    }

    /**
     * This constructor adds the same keys as the other one, in a different order. A null
     * loadingMessage skips the dialog, just as the constructor without a dialog does.
     */
    public SelectPublishTJParams(Context context, String loadingMessage, Map<String, String> para,
                                 HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, Api.URL_PUBLISH_INFO_RECOMMENDED);

        addBodyParameter(publishType, para.get(publishType));
        addBodyParameter(publishNumType, para.get(publishNumType));
        addBodyParameter(type, para.get(type));
        addBodyParameter(loginId, para.get(loginId));

        if (loadingMessage != null) {
            loadingFragment = LoadingFragment.showLoading(context, loadingMessage);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog is dismissed first, so it closes before the callback runs and before
                // any parse failure.
                LoadingFragment.dismiss(loadingFragment);

                BaseHttpBean<SelectPublishListParamsBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectPublishListParamsBean>>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                LoadingFragment.dismiss(loadingFragment);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
