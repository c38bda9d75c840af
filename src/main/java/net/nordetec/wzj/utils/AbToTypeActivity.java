/*
 * Sends publish and want-buy actions to their screens, or to login first when
 * Constant.getUserInfo() returns null. Both methods make this check, so neither screen opens
 * without a stored user.
 */
package net.nordetec.wzj.utils;

import android.content.Context;
import android.content.Intent;

import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.publish.PublishNumberActivity;
import net.nordetec.wzj.ui.publish.TypesActivity;

public class AbToTypeActivity {
    /**
     * 发布界面跳转
     *
     * @param mContext
     * @param type
     * @param forwardType
     */
    public static void toPublish(Context mContext, int type, int forwardType) {
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
        } else {
            PublishNumberActivity.startActivity(mContext, type,  forwardType);
        }
    }

    /**
     * 跳转到求购界面
     *
     * @param mContext
     */
    public static void toWantBuy(Context mContext) {
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
        } else {
            Intent intent = new Intent(mContext, TypesActivity.class);
            // TypesActivity is opened with TAG_WHICH_WAY set to WAY_WANT_BUY, while toPublish goes
            // to PublishNumberActivity and passes type and forwardType.
            intent.putExtra(TypesActivity.TAG_WHICH_WAY, TypesActivity.WAY_WANT_BUY);
            mContext.startActivity(intent);
        }
    }
}
