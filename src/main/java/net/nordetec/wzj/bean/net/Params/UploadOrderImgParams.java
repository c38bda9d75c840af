/*
 * Uploads an image file for an order, together with the order id and a type value, and passes the
 * parsed reply to the callback. The constructor takes its values from an Object map, casting two
 * of them to String and one to File, and may show a loading fragment. post() sends the request,
 * then dismisses the fragment on success and error before it reports.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * Description:订单上传图片
 */
public class UploadOrderImgParams extends BaseRequestParams{
    public static final String orderId = "orderId";
    public static final String type = "type";
    public static final String imageFile = "imageFile";

    private LoadingFragment loadingFragment;

    public UploadOrderImgParams(Context context, String loadingContent, Map<String, Object> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> wrapper) {
        super(wrapper, Api.URL_UPLOAD_ORDER_IMAGE);

        // Each value is cast because the map holds mixed types. An entry of the wrong type throws
        // ClassCastException here, before the loading dialog opens, while a missing entry casts to
        // null.
        addBodyParameter(orderId, (String) map.get(orderId));
        addBodyParameter(type, (String) map.get(type));
        addBodyParameter(imageFile, (File) (map.get(imageFile)));

        if (loadingContent != null) {
            loadingFragment = LoadingFragment.showLoading(context, loadingContent);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                // No result type is given, so only the envelope is typed.
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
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
