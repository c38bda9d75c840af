/*
 * Reads the screen metrics; dip2px truncates after adding 0.5, so 3 dip at density 2.75 gives
 * 8.75, which becomes 8.
 */
package net.nordetec.wzj.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
