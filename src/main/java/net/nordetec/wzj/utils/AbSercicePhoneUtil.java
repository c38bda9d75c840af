/*
 * Opens the service center screen from any Context through ServiceCenterActivity.startActivity.
 */
package net.nordetec.wzj.utils;

import android.content.Context;

import net.nordetec.wzj.ui.main.activity.ServiceCenterActivity;

public class AbSercicePhoneUtil {

    /**
     * 去客服中心
     */
    public static void toServiceCenter(Context mContext) {
        ServiceCenterActivity.startActivity(mContext);
    }
}
