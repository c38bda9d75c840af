package net.nordetec.wzj.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class SystemBarTintManagerUtils {

    /**
     * Makes the status bar translucent (API 19+), so the screen's title bar can be drawn under it
     * (see UIHelper.resizeNaviBarOptimize).
     */
    public static void attachActivity(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 0 when the platform has no status_bar_height dimen.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
