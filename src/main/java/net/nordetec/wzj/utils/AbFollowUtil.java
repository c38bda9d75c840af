/*
 * Wraps the follow and unfollow requests behind the same flow. The user must be signed in, the
 * parameters are logged and posted, and the reply is checked. A successful reply shows a toast and
 * tells the caller which list row changed. Both methods share one shape and differ only in
 * endpoint, progress text and success message. A failed reply shows the server's own description,
 * and a transport failure is left to the callback wrapper's default handling.
 */
package net.nordetec.wzj.utils;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.listener.NotifyItemListener;

public class AbFollowUtil {


    /**
     * 添加关注
     *
     * @param mParams parameter
     */
    public static void addFollow(Context mContext, HashMap mParams, int position, NotifyItemListener listener) {
        // isLogin opens the login screen itself when nobody is signed in, so this just returns
        // without sending anything.
        if (!AbLoginUtils.isLogin(mContext)) {
            return;
        }
        Logger.e("mParams", mParams.toString());
        new HttpStringParams(Api.URL_SAVE_FOLLOW, mContext,
                mParams,
                "正在提交...",
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean result) {
                        super.onSuccess(result);
                        // The result is judged by AbDataUtils.isSuccess, not by the transport; a
                        // delivered reply can still carry a business error.
                        if (AbDataUtils.isSuccess(result)) {
                            ToastUtils.showToast(mContext, "关注成功");
                            // The listener is optional; with null, only the toast confirms the
                            // change and the caller's list is not refreshed.
                            if (listener != null) {
                                listener.notifyItem(position);
                            }
                        } else {
                            // The server's resultDesc is shown as-is on a rejected follow.
                            ToastUtils.showToast(mContext, result.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }

    /**
     * 取消关注
     *
     * @param mParams parameter
     */
    public static void deleteFollow(Context mContext, Map mParams, int position, NotifyItemListener listener) {
        // The same login gate as addFollow applies, so unfollow also sends nothing for a
        // signed-out user.
        if (!AbLoginUtils.isLogin(mContext)) {
            return;
        }
        Logger.e("mParams", mParams.toString());
        new HttpStringParams(Api.URL_DELETE_FOLLOW, mContext,
                mParams,
                "正在取消...",
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean result) {
                        super.onSuccess(result);
                        if (AbDataUtils.isSuccess(result)) {
                            ToastUtils.showToast(mContext, "取消成功");
                            if (listener != null) {
                                // The same position the caller passed in is returned, so the
                                // caller can redraw just that row.
                                listener.notifyItem(position);
                            }
                        } else {
                            ToastUtils.showToast(mContext, result.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }
}
