/*
 * Posts a comment's text, the author's login id, a type and the id of the commented object to the
 * saveComment action, then passes the parsed reply to the callback. When a tip is given, a loading
 * indicator is shown at construction and dismissed in either callback of post(). On success the
 * result type is not checked, so the caller sees every parsed reply.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class SaveCommentParams extends BaseRequestParams {

    /**
     * Built at class load by appending the action path to Constant.APP_IP.
     */
    private static String uri = Constant.APP_IP + "/action/saveComment";

    /**
     * Each constant is both the key looked up in the caller's map and the form field name sent
     * with the request.
     */
    public static final String comment = "comment";
    public static final String loginId = "loginId";
    public static final String type = "type";
    public static final String objId = "objId";

    private LoadingFragment loadingFragment;

    public SaveCommentParams(Context context, String tip, Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(comment, params.get(comment));
        addBodyParameter(loginId, params.get(loginId));
        addBodyParameter(type, params.get(type));
        addBodyParameter(objId, params.get(objId));
        // The indicator appears during construction, so post() should follow for it to be
        // dismissed.
        if (tip != null) {
            loadingFragment = LoadingFragment.showLoading(context, tip);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Dismissing before parsing closes the indicator even if the parse that follows
                // throws.
                LoadingFragment.dismiss(loadingFragment);

                // The raw class is used, so no model type is given for any nested data.
                BaseHttpBean bean = JSON.parseObject(result, BaseHttpBean.class);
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
