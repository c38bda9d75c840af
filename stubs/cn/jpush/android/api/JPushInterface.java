// Stand-in for JPush: cn.jpush.android.api.JPushInterface. No push service here; init gives the install a stable registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFERENCES = "jpush";
    private static final String KEY_ID = "registrationId";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!preferences.contains(KEY_ID)) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString(KEY_ID, id).apply();
        }
    }

    /** The id given at init, or "" before the first init. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }
}
