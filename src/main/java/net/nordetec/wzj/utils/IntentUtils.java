/*
 * Launches activities from any Context, optionally with one string or Serializable extra. The
 * startActivity overloads build the Intent and share start, while startActivityForResult calls the
 * Activity itself, so the result returns to that activity with its requestCode.
 */
package net.nordetec.wzj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, String key, String value) {
        start(context, new Intent(context, cls).putExtra(key, value));
    }

    public static void startActivity(Context context, Class<?> cls, String key, Serializable value) {
        start(context, new Intent(context, cls).putExtra(key, value));
    }

    /**
     * An empty key adds no extra.
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, String key, String value, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (!StringUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an Activity has no task to start into, and the platform needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it; an Activity launches into its own
        // task without the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
