// Stand-in for afinal: net.tsz.afinal.http.AjaxCallBack (download progress and outcome, called on the main thread).
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    /** count: total bytes (0 when unknown), current: bytes so far. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
