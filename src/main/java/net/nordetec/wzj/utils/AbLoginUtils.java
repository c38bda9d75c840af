/*
 * Checks for a signed-in user and, when there is none, opens the login screen as a side effect.
 */
package net.nordetec.wzj.utils;

import android.content.Context;

import net.nordetec.wzj.ui.main.activity.LoginActivity;

public class AbLoginUtils {
    /**
     * 登录跳转
     */
    public static boolean isLogin(Context mContext) {
        // A null Constant.getUserInfo() counts as signed out.
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
            return false;
        }
        return true;
    }
}
