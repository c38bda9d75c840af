package net.nordetec.wzj.utils;

import android.util.Log;

import net.nordetec.wzj.ui.PrettyNumberApplication;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Posts requests through xUtils. The session travels as a cookie, which xUtils keeps in its
 * cookie store. Callbacks run on the main thread.
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";

    public static Callback.Cancelable post(RequestParams params, HttpCallbackWrapper callback) {
        return x.http().post(params, callback);
    }

    /**
     * Raw reply callback of the request classes; subclasses call super first.
     */
    public static class HttpCallbackWrapper implements Callback.CommonCallback<String> {

        @Override
        public void onSuccess(String result) {
            Log.d(TAG, "" + result);
        }

        /**
         * Logs the failure and tells the user what went wrong.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e(TAG, "request failed", ex);
            ToastUtils.showToast(PrettyNumberApplication.getInstance(), ErrorHelper.getMessage(ex));
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * Parsed reply callback handed to the request classes: onSuccess with the parsed bean, onFail
     * when the request failed.
     */
    public static class HttpUserCallbackWrapper<T> {

        public void onSuccess(T result) {
        }

        public void onFail() {
        }
    }
}
