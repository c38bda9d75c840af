/*
 * Shows short toasts from text or a string resource; a null context falls back to the application
 * instance.
 */
package net.nordetec.wzj.utils;

import android.content.Context;
import android.widget.Toast;

import net.nordetec.wzj.ui.PrettyNumberApplication;

public class ToastUtils {

    /**
     * A null context (a screen already destroyed) falls back to the application.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context == null ? PrettyNumberApplication.getInstance() : context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Context c = context == null ? PrettyNumberApplication.getInstance() : context;
        // The resource is resolved with the same fallback, so a null context never reaches
        // getString.
        showToast(c, c.getString(resId));
    }
}
