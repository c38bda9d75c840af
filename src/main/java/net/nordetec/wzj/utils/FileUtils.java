package net.nordetec.wzj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import net.nordetec.wzj.ui.PrettyNumberApplication;

/**
 * Local settings (one SharedPreferences file) and file helpers.
 */
public class FileUtils {

    private static SharedPreferences settings() {
        return PrettyNumberApplication.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never set.
     */
    public static String getSetting(String key) {
        return settings().getString(key, null);
    }

    public static void setSetting(String key, String value) {
        settings().edit().putString(key, value).apply();
    }

    /**
     * The file behind a picked image: a file:// uri as it is, a content:// uri through the media
     * store's data column.
     */
    public static File uri2File(Uri uri, Activity activity) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String path = null;
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path == null ? null : new File(path);
    }
}
