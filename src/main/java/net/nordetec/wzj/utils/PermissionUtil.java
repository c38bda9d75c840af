package net.nordetec.wzj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * One runtime permission request with a callback. The screen calls request(activity,
 * permissions) and hands its onRequestPermissionsResult to onRequestPermissionsResult; the
 * listener then hears whether everything was granted. name says what the permission is for
 * ("存储", "拍摄照片", ...).
 */
public class PermissionUtil {

    public static final int REQUEST_CODE = 101;

    private final Context context;
    private final String name;
    private final OnPermissionListener listener;

    public PermissionUtil(Context context, String name, OnPermissionListener listener) {
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    /**
     * Answers true at once when all are granted, else asks for the missing ones.
     */
    public void request(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionListener(true);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * A refusal marked "don't ask again" is not reported (the callers ask again on false); the
     * user is told to allow it in the system settings instead.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    listener.onPermissionListener(false);
                } else {
                    ToastUtils.showToast(context, "请在系统设置中允许" + name + "权限");
                }
                return;
            }
        }
        listener.onPermissionListener(true);
    }

    public interface OnPermissionListener {
        void onPermissionListener(boolean hasPermission);
    }
}
