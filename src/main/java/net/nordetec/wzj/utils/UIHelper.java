package net.nordetec.wzj.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class UIHelper {

    /**
     * Grows a title bar of the given height by the status bar height and pads its content down,
     * so it fills the area under a translucent status bar (API 19+).
     */
    public static void resizeNaviBarOptimize(Context context, View naviBar, int height) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int statusBarHeight = SystemBarTintManagerUtils.getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = naviBar.getLayoutParams();
        if (lp != null) {
            lp.height = height + statusBarHeight;
            naviBar.setLayoutParams(lp);
        }
        naviBar.setPadding(naviBar.getPaddingLeft(), naviBar.getPaddingTop() + statusBarHeight,
                naviBar.getPaddingRight(), naviBar.getPaddingBottom());
    }
}
