/*
 * Posts reply content, a comment id, the byReplyId and replyId values and a type to the
 * saveCommentReply action, then passes the parsed reply to the callback. When a tip is given, a
 * loading indicator is shown at construction and dismissed on both outcomes in post(). Any parsed
 * response reaches onSuccess without a result-type check, and transport errors reach onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class SaveCommentReplyParams extends BaseRequestParams {
    /**
     * The five constants are both the keys read from the caller's map and the form field names.
     */
    public static final String content = "content";
    public static final String commentId = "commentId";
    public static final String byReplyId = "byReplyId";
    public static final String replyId = "replyId";
    public static final String type = "type";

    /**
     * Built at class load by appending the action path to Constant.APP_IP.
     */
    private static String uri = Constant.APP_IP + "/action/saveCommentReply";

    private LoadingFragment loadingFragment;

    public SaveCommentReplyParams(Context context, String tip, Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(content, params.get(content));
        addBodyParameter(commentId, params.get(commentId));
        // Each id is copied as the string the caller stored; a key missing from the map is passed
        // along as null.
        addBodyParameter(byReplyId, params.get(byReplyId));
        addBodyParameter(replyId, params.get(replyId));
        addBodyParameter(type, params.get(type));
        // With a null tip no indicator is created, and loadingFragment stays null for the dismiss
        // calls.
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
                // Dismissed before parsing so the indicator closes even if parsing throws.
                LoadingFragment.dismiss(loadingFragment);
                // A raw TypeReference parses the same as BaseHttpBean.class, with no model type
                // for nested data.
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
