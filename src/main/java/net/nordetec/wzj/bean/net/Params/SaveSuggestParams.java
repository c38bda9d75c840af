/*
 * Sends user feedback to Api.URL_SAVE_FEEDBACK. The constructor adds loginId and content from the
 * map and shows a loading dialog when a message is given. post() closes that dialog on either
 * outcome. It then passes the parsed reply to onSuccess whatever its resultType, or calls onFail
 * after a transport error.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.ReplayMeModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * 添加意见反馈
 */
public class SaveSuggestParams extends BaseRequestParams {
    public static final String content = "content";
    private LoadingFragment loading;

    /**
     * 添加意见反馈
     */
    public SaveSuggestParams(Context context, Map<String, String> map, String loadingMessage, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ReplayMeModel>> callback) {
        super(callback, Api.URL_SAVE_FEEDBACK);
        // loginId is read and sent with a literal key, since the class declares a constant only
        // for content. The map must still use exactly "loginId".
        addBodyParameter("loginId", map.get("loginId"));
        addBodyParameter(content,map.get(content));
        // A null message skips the dialog, leaving loading null for both dismiss calls in post().
        if(null != loadingMessage){
            loading = LoadingFragment.showLoading(context, loadingMessage);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Dismissing before parsing closes the dialog even if the reply cannot be parsed.
                LoadingFragment.dismiss(loading);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean>(){});
                if (callback!=null)callback.onSuccess(baseHttpBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loading);
                if (callback != null) callback.onFail();
            }
        });
    }
}
