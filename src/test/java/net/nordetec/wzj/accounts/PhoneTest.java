/*
 * Tests the two phone-binding flows. Changing the bound phone from settings needs an SMS code to
 * the old number and then one to the new number. Binding a phone happens on a first WeChat
 * sign-in. WeChat is not installed, so the second test calls LoginUtils.authListener itself with
 * the values an authorisation returns: once to reach binding, then again to sign in with the bound
 * phone.
 */
package net.nordetec.wzj.accounts;

import com.hyphenate.chatuidemo.ui.MainActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.activity.SettingActivity;
import net.nordetec.wzj.ui.mine.activity.EditNewPhoneActivity;
import net.nordetec.wzj.ui.mine.activity.SaveNewPhoneActivity;
import net.nordetec.wzj.ui.mine.activity.VerOldPhoneActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.LoginUtils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import server.Accounts;

import static net.nordetec.wzj.accounts.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PhoneTest extends AppTest {

    @Test
    public void boundPhoneIsChangedAfterBothCodes() {
        String old = signIn();
        SettingActivity settings = openSettings(openMine());
        click(settings, R.id.cv_update_phone);
        VerOldPhoneActivity verify = nextScreen(settings);
        // The verify screen is prefilled with the current phone, which equals the loginId that
        // signIn returned.
        assertEquals(old, text(verify, R.id.et_regist_phone));
        click(verify, R.id.btn_get_code);
        waitFor("SMS code", () -> Accounts.lastCode(old) != null);
        type(verify, R.id.et_code, "x");
        click(verify, R.id.btn_regist_next);
        // A wrong code keeps the flow on the verify screen. Only the right code below moves on to
        // the new-phone screen.
        waitToast("验证码错误");
        type(verify, R.id.et_code, Accounts.lastCode(old));
        click(verify, R.id.btn_regist_next);
        SaveNewPhoneActivity save = nextScreen(verify);
        String phone = newPhone();
        type(save, R.id.et_regist_phone, phone);
        click(save, R.id.btn_get_code);
        waitFor("SMS code", () -> Accounts.lastCode(phone) != null);
        type(save, R.id.et_code, Accounts.lastCode(phone));
        click(save, R.id.btn_regist_next);
        LoginActivity login = nextScreen(save);
        // After the change, the login screen is prefilled with the new number. Signing in with it
        // and 123456 must load the same account.
        assertEquals(phone, text(login, R.id.et_login_phone));
        type(login, R.id.login_et_pwd, "123456");
        click(login, R.id.btn_login);
        waitFor("sign-in", () -> Constant.getUserInfo() != null && phone.equals(Constant.getUserInfo().getPhoneNum()));
        // The loginId stays the old phone. Only phoneNum changes.
        assertEquals(old, Constant.getUserInfo().getLoginId());
    }

    @Test
    public void firstWeChatSignInBindsAPhone() {
        LoginUtils.logout();
        MainActivity main = openMine();
        click(main, R.id.tv_mine_carname);
        LoginActivity login = nextScreen(main);
        click(login, R.id.weixin_login);
        waitToast("没有安装应用");
        // What the WeChat SDK would answer once a person authorised (the stand-in can't).
        Map<String, String> authorised = new HashMap<>();
        authorised.put("accessToken", "token");
        authorised.put("refreshToken", "refresh");
        // A random openid makes this a WeChat account the server has not seen, so sign-in leads to
        // binding.
        authorised.put("openid", "openid-" + newPhone());
        // Each call gets a fresh copy of the map, so any change the app makes to it cannot affect
        // the second call.
        LoginUtils.authListener.onComplete(SHARE_MEDIA.WEIXIN, 0, new HashMap<>(authorised));
        waitToast("微信登录成功!");
        EditNewPhoneActivity bind = nextScreen(login);
        click(bind, R.id.btn_regist_next);
        // Submitting with both phone and code empty must be refused with a toast.
        waitToast("验证码或手机号为空");
        String phone = newPhone();
        type(bind, R.id.et_regist_phone, phone);
        click(bind, R.id.btn_get_code);
        waitFor("SMS code", () -> Accounts.lastCode(phone) != null);
        type(bind, R.id.et_code, Accounts.lastCode(phone));
        click(bind, R.id.btn_regist_next);
        waitToast("绑定成功");
        // On success the bind screen sets result code 10 for the login screen.
        assertEquals(10, shadowOf(bind).getResultCode());
        // The same openid now has a bound phone, so repeating the authorisation signs in, and the
        // user info carries that phone.
        LoginUtils.authListener.onComplete(SHARE_MEDIA.WEIXIN, 0, new HashMap<>(authorised));
        waitFor("sign-in", () -> Constant.getUserInfo() != null && phone.equals(Constant.getUserInfo().getPhoneNum()));
    }
}
