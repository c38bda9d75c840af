/*
 * Sends a new note for a friend, identified by friendLoginId, to the reNameFriend endpoint. The
 * reply body is never parsed: any response that reaches onSuccess is reported to the caller as
 * onSuccess(null). Callers therefore cannot see the server's result and must not dereference the
 * argument.
 */
package net.nordetec.wzj.bean.net.Params;

import java.util.Map;

import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class ReNameFriendParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/reNameFriend";

    public static final String friendLoginId = "friendLoginId";
    public static final String friendNote = "friendNote";

    /**
     * The callback is raw, in keeping with null being the only value ever delivered to its
     * onSuccess.
     */
    public ReNameFriendParams(Map<String, String> params, final HttpUtil.HttpUserCallbackWrapper callback) {
        super(callback, uri);
        addBodyParameter(friendLoginId, params.get(friendLoginId));
        addBodyParameter(friendNote, params.get(friendNote));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }

        });
    }

}
