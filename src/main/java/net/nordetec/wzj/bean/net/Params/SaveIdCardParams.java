/*
 * Uploads identity card data to Api.URL_INSERT_AUTHORITY. The constructor adds the card image File
 * and six String fields from the map as body parameters, and shows a loading dialog when a message
 * is given. post() sends the request, and on both a reply and an error it first dismisses that
 * dialog. It then passes the parsed BaseHttpBean to onSuccess or reports onFail. No resultType
 * check is made, so the caller must inspect the bean itself.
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
 * 认证/修改用户信息
 */
public class SaveIdCardParams extends BaseRequestParams {
    public static final String IDCardImage = "IDCardImage";
    public static final String cardId = "cardId";
    public static final String cardName = "cardName";
    public static final String nation = "nation";
    public static final String sex = "sex";
    public static final String birthday = "birthday";
    public static final String address = "address";
    /**
     * Stays null when loadingMessage is null. Both callbacks in post() still pass it to
     * LoadingFragment.dismiss.
     */
    private LoadingFragment loadingFragment;

    public SaveIdCardParams(Context context, String loadingMessage,Map<String, Object> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, Api.URL_INSERT_AUTHORITY);
        addBodyParameter(IDCardImage, (File) map.get(IDCardImage));
        addBodyParameter(cardId, (String) map.get(cardId));
        addBodyParameter(cardName, (String) map.get(cardName));
        addBodyParameter(nation, (String) map.get(nation));
        addBodyParameter(sex, (String) map.get(sex));
        addBodyParameter(birthday, (String) map.get(birthday));
        addBodyParameter(address, (String) map.get(address));
        // The dialog opens at construction, and only the callbacks of post() dismiss it, so post()
        // is expected to follow.
        if (loadingMessage!=null) {
            loadingFragment = LoadingFragment.showLoading(context, loadingMessage);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Dismissing before parsing means the dialog closes even when parseObject throws
                // on the reply.
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean>(){});
                if (callback!=null)callback.onSuccess(baseHttpBean);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loadingFragment);
                if (callback != null)callback.onFail();
            }
        });
    }
}
