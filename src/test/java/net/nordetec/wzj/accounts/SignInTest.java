/*
 * Each test starts on the login screen. openLogin reaches it from the Mine tab after logout and
 * keeps it in the login field. The tests register with an SMS code and sign in by password, by SMS
 * code and by WeChat. Each wrong step must show its toast before the right one succeeds. Accounts
 * prepares users and issues the codes the tests read back, and Store checks what the server saved.
 */
package net.nordetec.wzj.accounts;

import android.view.View;
import android.widget.CheckBox;

import com.hyphenate.chatuidemo.ui.MainActivity;

import cn.jpush.android.api.JPushInterface;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.PrettyNumberApplication;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.activity.MsmLoginActivity;
import net.nordetec.wzj.ui.main.activity.RegisterActivity;
import net.nordetec.wzj.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.LoginUtils;

import org.junit.Before;
import org.junit.Test;

import server.Accounts;
import server.Store;

import static net.nordetec.wzj.accounts.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up and the three ways to sign in, from the Mine tab of a signed-out user. */
public class SignInTest extends AppTest {

    /**
     * Set anew before each test by openLogin.
     */
    private LoginActivity login;

    @Before
    public void openLogin() {
        LoginUtils.logout();
        MainActivity main = openMine();
        // The signed-out label confirms that logout took effect before the click.
        assertEquals("登录 | 注册", text(main, R.id.tv_mine_carname));
        click(main, R.id.tv_mine_carname);
        login = nextScreen(main);
    }

    @Test
    public void registerWithSmsCodeThenLoginScreenIsPrefilled() {
        click(login, R.id.tv_to_regist);
        RegisterActivity register = nextScreen(login);
        String phone = newPhone();
        type(register, R.id.et_regist_phone, phone);
        click(register, R.id.btn_get_code);
        waitFor("SMS code", () -> Accounts.lastCode(phone) != null);
        type(register, R.id.regist_et_pwd, "secret1");
        type(register, R.id.et_code, Accounts.lastCode(phone));
        click(register, R.id.btn_regist_next);
        // On this first submit every field is right but the agreement box is unchecked, so it must
        // stop at the agreement toast.
        waitToast("请同意用户协议及隐私政策");
        ((CheckBox) register.findViewById(R.id.cb_register)).setChecked(true);
        // Prefixing x keeps the code non-empty but makes it wrong.
        type(register, R.id.et_code, "x" + Accounts.lastCode(phone));
        click(register, R.id.btn_regist_next);
        waitToast("验证码错误");
        type(register, R.id.et_code, Accounts.lastCode(phone));
        click(register, R.id.btn_regist_next);
        waitToast("恭喜您，注册成功");
        LoginActivity prefilled = nextScreen(register);
        assertEquals(phone, text(prefilled, R.id.et_login_phone));
        // After registration the login screen must be prefilled with both the phone and the
        // password.
        assertEquals("secret1", text(prefilled, R.id.login_et_pwd));
    }

    @Test
    public void passwordLoginAsksToRenameAnOverLongName() {
        String phone = newPhone();
        // The over-long name sets up the rename prompt that this test expects.
        Accounts.addUser(phone, "pw1234", "一个特别特别长的名字");
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.login_et_pwd, "wrong");
        click(login, R.id.btn_login);
        waitToast("账号或密码错误");
        type(login, R.id.login_et_pwd, "pw1234");
        click(login, R.id.btn_login);
        // The rename dialog appears after a successful password login, and the user info is
        // already set before the dialog is answered.
        View update = inDialog(R.id.bt_update);
        assertEquals(phone, Constant.getUserInfo().getLoginId());
        click(update);
        EditPersonalInfoActivity edit = nextScreen(login);
        // The edit screen is opened with isMustUpdateName under the plateNumber extra.
        assertEquals("isMustUpdateName", edit.getIntent().getStringExtra("plateNumber"));
    }

    @Test
    public void smsCodeLoginSendsThePushId() {
        String phone = newPhone();
        Accounts.addUser(phone, "pw1234", "短信用户");
        click(login, R.id.login_by_yanzm);
        MsmLoginActivity sms = nextScreen(login);
        type(sms, R.id.et_login_phone, phone);
        // On the SMS login screen, tv_forget_pwd requests the code and login_et_pwd takes it.
        click(sms, R.id.tv_forget_pwd);
        waitFor("SMS code", () -> Accounts.lastCode(phone) != null);
        type(sms, R.id.login_et_pwd, "x");
        click(sms, R.id.btn_login);
        waitToast("验证码错误");
        type(sms, R.id.login_et_pwd, Accounts.lastCode(phone));
        click(sms, R.id.btn_login);
        MainActivity main = nextScreen(sms);
        // The main screen must be started with source set to login.
        assertEquals("login", main.getIntent().getStringExtra("source"));
        assertEquals("短信用户", Constant.getUserInfo().getUserName());
        // The SMS login must send the JPush registration ID, which the server stores in the user
        // row.
        assertEquals(JPushInterface.getRegistrationID(PrettyNumberApplication.getInstance()),
                Store.find("user", "loginId", phone).getString("registrationId"));
    }

    @Test
    public void weChatLoginSaysItIsNotAvailable() {
        click(login, R.id.weixin_login);
        waitToast("没有安装应用");
        // With WeChat not installed, no screen must be started.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }
}
