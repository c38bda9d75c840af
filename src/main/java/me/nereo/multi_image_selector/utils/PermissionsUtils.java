/*
 * Checks one runtime permission through the support library and, when it is not granted, asks the
 * system for it with a request code the caller chooses.
 */
package me.nereo.multi_image_selector.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtils {

    /**
     * 判断是否已经赋予权限
     * @param activity
     * @param permission
     * @return
     */
    public static boolean hasPermissions(Activity activity, String permission){
        // Any result other than PERMISSION_GRANTED counts as not granted.
        if(ContextCompat.checkSelfPermission(activity,permission)!= PackageManager.PERMISSION_GRANTED)
            return false;
        return true;
    }

    /**
     * 如果没有授予该权限，就去提示用户请求
     */
    public static void requestPermissions(Activity activity, String permission, int code) {
        // Only a permission that is not granted triggers a request, and its outcome comes back
        // later through the activity's permission-result callback tagged with code.
        if (!hasPermissions(activity, permission))
            ActivityCompat.requestPermissions(activity,new String[]{permission},code);
    }
}
