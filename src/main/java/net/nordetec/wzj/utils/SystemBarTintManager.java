/*
 * The constructor adds two hidden tint views to the decor: one as tall as the status bar at the
 * top, one as tall as the navigation bar at the bottom. Callers then show them and style them.
 * Only the status tint has colour and alpha setters.
 */
package net.nordetec.wzj.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area behind the status and navigation bars with views laid over the window's
 * decor, for windows whose system bars are translucent.
 */
public class SystemBarTintManager {

    private final View statusBarTintView;
    private final View navBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = addTintView(decor, SystemBarTintManagerUtils.getStatusBarHeight(activity), Gravity.TOP);
        // Looked up by name among the platform's dimens; an id of 0 means none exists, and the
        // bottom view gets zero height.
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        navBarTintView = addTintView(decor, navHeight, Gravity.BOTTOM);
    }

    /**
     * The decor view is a FrameLayout, so gravity takes effect through FrameLayout.LayoutParams.
     * The view is added last, so it draws above the content.
     */
    private static View addTintView(ViewGroup decor, int height, int gravity) {
        View view = new View(decor.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        // Nothing shows until setStatusBarTintEnabled or setNavigationBarTintEnabled is called
        // with true.
        view.setVisibility(View.GONE);
        decor.addView(view);
        return view;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int resId) {
        statusBarTintView.setBackgroundResource(resId);
    }

    public void setStatusBarAlpha(float alpha) {
        statusBarTintView.setAlpha(alpha);
    }
}
