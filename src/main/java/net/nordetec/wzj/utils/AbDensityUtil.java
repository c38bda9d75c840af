/*
 * Converts dp to pixels rounded to the nearest whole (11 dp at density 1.5 is 16.5 + 0.5, giving
 * 17), and pixels back to unrounded dp.
 */
package net.nordetec.wzj.utils;

import android.content.Context;

public class AbDensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
