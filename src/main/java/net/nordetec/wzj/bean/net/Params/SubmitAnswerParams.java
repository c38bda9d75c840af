/*
 * Posts an activity answer to Api.URL_SAVE_ACTIVITY_C and passes the reply, parsed as
 * BaseHttpBean<AnswerSuccess>, to the caller's callback. The constructor fills the request body
 * and, when a message is given, shows a loading fragment at once. post() then sends the request,
 * and both of its outcomes dismiss that fragment, so the constructor and post() are meant to be
 * used in that order.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.AnswerSuccess;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class SubmitAnswerParams extends BaseRequestParams {
    /**
     * These constants serve both as the form field names sent and as the keys looked up in the
     * caller's map.
     */
    public static final String activityAId = "activityAId";
    public static final String answer = "answer";

    private LoadingFragment loadingFragment;

    public SubmitAnswerParams(Context context, String message, Map<String, String> obj, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AnswerSuccess>> wrapper) {
        super(wrapper, Api.URL_SAVE_ACTIVITY_C);
        addBodyParameter(activityAId, obj.get(activityAId));
        addBodyParameter(answer, obj.get(answer));
        // A null message means no loading indicator; loadingFragment then stays null, and that
        // null is what the later dismiss calls receive.
        if (message != null) {
            loadingFragment = LoadingFragment.showLoading(context, message);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean<AnswerSuccess> baseItemBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<AnswerSuccess>>() {
                });
                if (null != callback) {
                    callback.onSuccess(baseItemBean);
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                LoadingFragment.dismiss(loadingFragment);
                if (null != callback) {
                    callback.onFail();
                }
            }
        });
    }

}
