/*
 * Tests both ways a password changes: resetting a forgotten one with an SMS code from a signed-out
 * Mine tab, and changing it in settings while signed in. The reset test then signs in with the new
 * password. The change test uses signInWith to show that the old password fails and the new one
 * works. signInWith calls LoginUtils.login directly and waits until either callback fills its
 * one-slot array.
 */
package net.nordetec.wzj.accounts;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.ForgerPwdActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.activity.SettingActivity;
import net.nordetec.wzj.ui.mine.activity.SetNewPwdActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.LoginUtils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import server.Accounts;

import static net.nordetec.wzj.accounts.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PasswordTest extends AppTest {

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        String phone = newPhone();
        // The account is created on the server before logout, so the reset targets a registered
        // number whose password is known.
        Accounts.addUser(phone, "old123", "忘记密码");
        LoginUtils.logout();
        MainActivity main = openMine();
        click(main, R.id.tv_mine_carname);
        LoginActivity login = nextScreen(main);
        click(login, R.id.tv_forget_pwd);
        ForgerPwdActivity forget = nextScreen(login);
        // A fresh random number is unregistered, so the code request is refused and the button
        // must stay enabled for another try.
        type(forget, R.id.et_forget_phone, newPhone());
        click(forget, R.id.btn_get_code);
        waitToast("该手机号未注册");
        assertTrue(forget.findViewById(R.id.btn_get_code).isEnabled());
        type(forget, R.id.et_forget_phone, phone);
        click(forget, R.id.btn_get_code);
        // Accounts.lastCode stays null until the server has issued a code for that number.
        waitFor("SMS code", () -> Accounts.lastCode(phone) != null);
        type(forget, R.id.et_new_pwd, "new123");
        click(forget, R.id.btn_set_pwd);
        // The code field is still empty here, so submitting with only a new password must be
        // refused with this toast.
        waitToast("请填写完整信息");
        type(forget, R.id.et_code, "x");
        click(forget, R.id.btn_set_pwd);
        // The wrong code is rejected in the logged reply, and the reset screen must stay open.
        waitReply("验证码错误");
        assertFalse(forget.isFinishing());
        type(forget, R.id.et_code, Accounts.lastCode(phone));
        click(forget, R.id.btn_set_pwd);
        waitToast("修改成功");
        // On success the reset screen finishes itself, which leaves the earlier login screen to
        // sign in with.
        assertTrue(forget.isFinishing());
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.login_et_pwd, "new123");
        click(login, R.id.btn_login);
        waitFor("sign-in", () -> Constant.getUserInfo() != null && phone.equals(Constant.getUserInfo().getLoginId()));
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        String loginId = signIn();
        SettingActivity settings = openSettings(openMine());
        click(settings, R.id.cv_rePwd);
        SetNewPwdActivity change = nextScreen(settings);
        // 123456 is taken as the password that signIn gives the account, so reusing it as the new
        // password must be refused.
        type(change, R.id.et_old_pwd, "123456");
        type(change, R.id.et_new_pwd, "123456");
        click(change, R.id.btn_set_pwd);
        waitToast("新密码不能与旧密码相同");
        type(change, R.id.et_new_pwd, "654321");
        click(change, R.id.btn_set_pwd);
        waitToast("修改成功");
        // After the change, the old password gets the server's failure message and the new one
        // signs in.
        assertEquals("账号或密码错误", signInWith(loginId, "123456"));
        assertEquals("ok", signInWith(loginId, "654321"));
    }

    /** Signs in through the app's LoginUtils; "ok" or the failure message. */
    static String signInWith(String loginId, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", loginId);
        params.put("loginPwd", password);
        // A one-element array lets the anonymous callback write an answer that the waiting lambda
        // can read. It stays null until ok or onfail runs.
        String[] answer = new String[1];
        LoginUtils.login(params, new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok(int type) {
                answer[0] = "ok";
            }

            @Override
            public void onfail(String message) {
                answer[0] = message;
            }
        });
        // Returns only after one of the two callbacks has filled the slot.
        waitFor("sign-in answer", () -> answer[0] != null);
        return answer[0];
    }
}
