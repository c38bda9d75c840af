/*
 * Runs the app's login flows: third-party authorization through the UMeng share SDK leading to a
 * WeChat login request, a direct login with parameters, a Hyphenate chat login with retries, and
 * logout. The third-party path is asynchronous and chained. loginByThree starts authorization,
 * authListener.onComplete stores the returned tokens and calls loginByWeiXin, and that request
 * reports to the static callBack. So callBack must be set before loginByThree for the caller to
 * get a result. login and loginHuanXing report to the callback passed in. loginHuanXing reads the
 * user info that login saves through Constant.
 */
package net.nordetec.wzj.utils;

import android.app.Activity;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Login4weichatParamsBean;
import net.nordetec.wzj.bean.net.LoginParamsBean;
import net.nordetec.wzj.bean.net.Params.Login4weichatParams;
import net.nordetec.wzj.bean.net.Params.LoginParams;
import net.nordetec.wzj.ui.PrettyNumberApplication;
import net.nordetec.wzj.utils.chat.ChatAccountUtils;
import net.nordetec.wzj.utils.chat.ChatAccountUtilsCallBack;

public class LoginUtils {
    /**
     * Shared by authListener and loginByWeiXin. Because it is static, the last assignment receives
     * every later third-party result, and if it is null those results go unreported.
     */
    public static LoginUtilsCallBack callBack;

    public static UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            // The SDK keys accessToken, refreshToken and openid are renamed to the request keys
            // access_token, refresh_token and openid. The same values are also stored in settings
            // before the request is sent.
            Map<String, String> params = new HashMap<>();

            params.put("access_token", data.get("accessToken"));
            params.put("refresh_token", data.get("refreshToken"));
            params.put("openid", data.get("openid"));

            FileUtils.setSetting("weixing_accessToken", data.get("accessToken"));
            FileUtils.setSetting("weixing_refreshToken", data.get("refreshToken"));
            FileUtils.setSetting("weixing_openid", data.get("openid"));

            loginByWeiXin(params);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization errors reach the static callback with the throwable's message.
            // onCancel reports nothing, so a caller waiting on callBack gets no answer when the
            // user cancels.
            if (callBack != null) callBack.onfail(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };


    public interface LoginUtilsCallBack {
        /**
         * type is 1 for a completed login with a bound account. The WeChat path passes 0 when the
         * response has no user or the user has no phone number.
         */
        void ok(int type);

        void onfail(String msg);
    }

    /**
     * @param act
     * @param shareMedia 第三方入口
     */
    public static void loginByThree(Activity act, SHARE_MEDIA shareMedia) {
        UMShareConfig umShareConfig = new UMShareConfig();
        // The config is set on the SDK before getPlatformInfo. The result goes to the shared
        // authListener rather than to a per-call listener.
        umShareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(act).setShareConfig(umShareConfig);
        UMShareAPI.get(act).getPlatformInfo(act, shareMedia, authListener);
    }


    /**
     * 登陆
     *
     * @param param    登录相关参数
     * @param callBack 回调函数
     */
    public static void login(Map<String, String> param, final LoginUtilsCallBack callBack) {
        new LoginParams(param, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<LoginParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<LoginParamsBean> response) {
                super.onSuccess(response);
                if (AbDataUtils.isSuccess(response)) {
                    // The result's user info is turned into TbUserInfo by writing it to JSON and
                    // parsing it back. The two counters, which the result carries separately, are
                    // then copied onto it before saving.
                    TbUserInfo userInfo = JSON.parseObject(JSON.toJSONString(response.getResult().getUserInfo()), TbUserInfo.class);
                    userInfo.setCommentAndReplyNum(response.getResult().getCommentAndReplyNum());
                    userInfo.setForumCardThumbNum(response.getResult().getForumCardThumbNum());
                    //保存用户信息
                    EaseUser easeUser = EaseUserUtils.getUserInfo(userInfo.getLoginId());
                    // Copies the icon and name onto the chat user record for the same login id,
                    // then saves that record as a contact.
                    easeUser.setAvatar(userInfo.getUserIcon());
                    easeUser.setNickname(userInfo.getUserName());
                    DemoHelper.getInstance().saveContact(easeUser);
                    // The user is kept both in memory through Constant and as JSON under
                    // loginIdUserInfo; logout clears both.
                    Constant.saveUserInfo(userInfo);
                    FileUtils.setSetting("loginIdUserInfo", JSON.toJSONString(userInfo));

                    callBack.ok(1);

                } else {
                    callBack.onfail(response.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // Covers a failed request. A response whose result code is not success is handled
                // above and passes on the server's description instead.
                callBack.onfail("服务器请求失败");
            }
        }).post();
    }

    /**
     * 登陆环信IM，失败时重试，重试3次仍失败时回调onfail
     */
    public static void loginHuanXing(final LoginUtilsCallBack callBack) {
        loginHuanXing(callBack, 3);
    }

    private static void loginHuanXing(final LoginUtilsCallBack callBack, final int retries) {
        // Without saved user info there is no login id, so the method returns without calling the
        // callback at all.
        if (Constant.getUserInfo() == null) return;
        ChatAccountUtils.login(new ChatAccountUtilsCallBack() {
            @Override
            public void success() {
                // ** manually load all local groups and conversations
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // Runs only after the chat login succeeds. A failed push-nickname update is only
                // logged and does not stop the ok callback.
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        DemoApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                callBack.ok(1);
            }

            @Override
            public void onFail() {
                // Starting from 3, the counter goes 3, 2, 1, 0, so the chat login is tried four
                // times in all before onfail is called.
                if (retries > 0) {
                    loginHuanXing(callBack, retries - 1);
                } else {
                    callBack.onfail("环信登录失败");
                }
            }
        }, Constant.getUserInfo().getLoginId(), Constant.getUserInfo().getLoginId());
    }


    /**
     * 微信直接登录
     *
     * @param param
     */
    public static void loginByWeiXin(Map<String, String> param) {
        String mLongitude = FileUtils.getSetting("mLongitude");
        String mLatitude = FileUtils.getSetting("mLatitude");
        // Location comes from settings written elsewhere and is sent as FileUtils.getSetting
        // returns it.
        param.put("longtitude", mLongitude);
        param.put("latitude", mLatitude);
        param.put("deviceType", "3");
        // String concatenation turns a null registration id into the text "null" instead of
        // leaving it out.
        param.put("registrationId", "" + JPushInterface.getRegistrationID(PrettyNumberApplication.getInstance()));

        new Login4weichatParams(param, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<Login4weichatParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<Login4weichatParamsBean> response) {
                super.onSuccess(response);
                //已绑定手机号回调1，否则回调0
                if (response == null || response.getResult() == null || response.getResult().getUserInfo() == null) {
                    if (callBack != null) callBack.ok(0);
                } else {
                    if (!StringUtils.isEmpty(response.getResult().getUserInfo().getPhoneNum())) {
                        // For a bound account, the login id is stored as loginPhone together with
                        // the returned password before ok(1).
                        FileUtils.setSetting("loginPhone", response.getResult().getUserInfo().getLoginId());
                        FileUtils.setSetting("loginPwd", response.getResult().getUserInfo().getLoginPwd());
                        if (callBack != null) callBack.ok(1);

                    } else {
                        //未绑定手机号
                        if (callBack != null) callBack.ok(0);
                    }
                }

            }

            @Override
            public void onFail() {
                super.onFail();
                if (callBack != null) callBack.onfail("服务请求失败");
            }
        }).post();

    }

    /**
     * 登出
     */
    public static void logout() {
        // Clears the in-memory user and blanks the three stored login settings. The weixing_ token
        // settings written by authListener are left as they are.
        Constant.saveUserInfo(null);
        FileUtils.setSetting("loginId", "");
        FileUtils.setSetting("loginParam", "");
        FileUtils.setSetting("loginIdUserInfo", "");
    }
}
