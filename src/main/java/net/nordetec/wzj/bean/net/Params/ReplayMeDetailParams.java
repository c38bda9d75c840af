/*
 * Requests the reply details of one comment for a login id and passes the parsed response to the
 * callback. When a tip is given, a loading indicator is shown. The constructor adds both form
 * fields and, when a tip is given, shows the indicator at once. post() sends the request and
 * dismisses the indicator on success and on error before notifying the callback. Any parsed bean
 * goes to onSuccess whatever its result type, so the caller must check that type itself.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

import java.util.Map;

import net.nordetec.wzj.bean.CommentReplyModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class ReplayMeDetailParams extends BaseRequestParams<CommentReplyModel> {
    public static String commentId = "commentId";
    /**
     * Stays null when no tip is given; it is set only in the constructor and read by both
     * callbacks in post().
     */
    private LoadingFragment loading;

    public ReplayMeDetailParams(Context context, Map<String, String> params, String tip, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CommentReplyModel>> callback) {
        super(callback, Api.URL_LIST_COMMENT_REPLY);
        addBodyParameter("loginId", params.get("loginId"));
        addBodyParameter(commentId, params.get(commentId));
        // With a null tip the request runs with no indicator, and the later dismiss calls receive
        // null.
        if (tip != null) {
            loading = LoadingFragment.showLoading(context, tip);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Logs the raw response body before it is parsed.
                Logger.e("result", result);
                // Dismissing before parsing closes the indicator even if the parse step below
                // throws.
                LoadingFragment.dismiss(loading);
                // The TypeReference keeps the generic argument, so the nested payload is parsed as
                // CommentReplyModel and matches the callback's type.
                BaseHttpBean<CommentReplyModel> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CommentReplyModel>>() {
                });
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loading);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }


}
