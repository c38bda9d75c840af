/*
 * Handles phone-and-password sign-in plus WeChat and SMS-code alternatives, and routes the user
 * onward once the server accepts the login. initData binds the views, restores the last submitted
 * credentials saved as JSON, logs out any open chat session and requests storage permissions,
 * whose grant loads the stored location. onClick ignores every button until read storage access is
 * granted. login sends the credentials through LoginUtils, and success is turned into message 10
 * so handleMessage can refresh user info and then show the rename prompt, return to the caller or
 * open the main screen.
 */
package net.nordetec.wzj.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.PrettyNumberApplication;
import net.nordetec.wzj.ui.base.activity.BaseDlgLoadingFragmentActivity;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.ui.mine.activity.EditNewPhoneActivity;
import net.nordetec.wzj.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LoginUtils;
import net.nordetec.wzj.utils.PermissionUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.chat.ChatAccountUtils;
import net.nordetec.wzj.utils.chat.ChatAccountUtilsCallBack;
import net.nordetec.wzj.utils.chat.ChatUtils;
import net.nordetec.wzj.widget.LoadingFragment;

import org.xutils.view.annotation.Event;

public class LoginActivity extends BaseDlgLoadingFragmentActivity implements View.OnClickListener {
    public Button btnLogin;
    public TextView tvLoginForgetPwd;
    public EditText etLoginPhone;
    public EditText etLoginPwd;
    public TextView tvLoginToRegist;
    public View rl_root;
    public ImageView iv_back;
    public static final int REQUEST_TO_LOGIN = 3000;
    private String userPhone;
    /**
     * True when the screen was opened through startActivity(context, true); decides whether a
     * successful login or the back button closes this screen or opens MainActivity.
     */
    private boolean isMain;
    /**
     * Stays null until the storage permission callback reports a grant, then is read from saved
     * settings and sent with the login.
     */
    private String mLatitude;
    private String mLongitude;
    private View weixin_login;
    private View login_by_yanzm;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Without read storage access the click is dropped and the permission request is shown
        // again.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //去请求
            requestPermissions(permissions, permissionUtil);
        } else {
            switch (v.getId()) {
                case R.id.btn_login:
                    String pwd = etLoginPwd.getText().toString();
                    // userPhone is only updated by the text watcher, so it mirrors the phone
                    // field; the button itself is enabled only at exactly 11 characters.
                    if (!TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(pwd)) {
                        login();
                    } else {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.enter_info));
                    }
                    break;
                case R.id.login_by_yanzm:
                    login_by_yanzm();
                    break;
                case R.id.tv_forget_pwd:
                    IntentUtils.startActivity(mContext, ForgerPwdActivity.class);
                    break;
                case R.id.tv_to_regist:
                    IntentUtils.startActivity(mContext, RegisterActivity.class);
                    break;
                case R.id.weixin_login:
                    weixin_login();
                    break;
            }
        }

    }

    private void weixin_login() {
        // LoginUtils keeps this callback in a static field; release_BaseDlgLoadingFragmentActivity
        // clears it when the screen is released.
        LoginUtils.callBack = new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok(int type) {
                // For type 1 the stored phone and password are filled in and the normal login
                // runs; any other type opens EditNewPhoneActivity with the saved WeChat tokens
                // under request code 110.
                if (type == 1) {//正常登陆

                    etLoginPhone.setText(FileUtils.getSetting("loginPhone"));
                    etLoginPwd.setText(FileUtils.getSetting("loginPwd"));
                    login();

                } else {//第一次登录
                    ToastUtils.showToast(mContext, "微信登录成功!" );

                    Intent intent = new Intent(mContext, EditNewPhoneActivity.class);
                    intent.putExtra("fromActivity", "LoginActivity");
                    intent.putExtra("access_token", FileUtils.getSetting("weixing_accessToken"));
                    intent.putExtra("refresh_token", FileUtils.getSetting("weixing_refreshToken"));
                    intent.putExtra("openid", FileUtils.getSetting("weixing_openid"));
                    startActivityForResult(intent, 110);
                }
            }

            @Override
            public void onfail(String message) {
                ToastUtils.showToast(LoginActivity.this, message);
            }
        };
        LoginUtils.loginByThree(this, SHARE_MEDIA.WEIXIN);

    }

    private void login_by_yanzm() {
        // Started without a result, so nothing from that screen comes back here.
        startActivity(new Intent(mContext, MsmLoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();

        rl_root = findViewById(R.id.rl_root);
        resizeNaviBar(rl_root);
        Intent intent = getIntent();
        if(intent != null){
            // Defaults to false when the extra is missing.
            isMain = intent.getBooleanExtra("isMain", false);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        etLoginPhone = (EditText) findViewById(R.id.et_login_phone);
        etLoginPwd = (EditText) findViewById(R.id.login_et_pwd);
        tvLoginToRegist = (TextView) findViewById(R.id.tv_to_regist);
        tvLoginForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        weixin_login = findViewById(R.id.weixin_login);
        login_by_yanzm = findViewById(R.id.login_by_yanzm);
        btnLogin = (Button) findViewById(R.id.btn_login);

        // Registered before the saved credentials are filled in below, so restoring loginId also
        // sets userPhone and enables the login button.
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userPhone = etLoginPhone.getText().toString();
                // Only a length of exactly 11 enables the button; 10 or 12 characters leave it
                // disabled.
                if (userPhone.length() > 0 && userPhone.length() == 11) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
        // loginParam is the JSON map written by login, so these are the phone and password last
        // submitted; when parsing yields null both fields stay blank.
        Map<String, String> login = (Map<String, String>) com.alibaba.fastjson.JSON.parse(FileUtils.getSetting("loginParam"));
        if (login != null) {
            String loginId = login.get("loginId");
            if (!StringUtils.isEmpty(loginId)) {
                etLoginPhone.setText(loginId);
                AbViewUtils.setSelection(etLoginPhone);
            }
            String loginPwd = login.get("loginPwd");
            if (!StringUtils.isEmpty(loginPwd)) {
                etLoginPwd.setText(loginPwd);
            }
        }
        btnLogin.setOnClickListener(this);
        tvLoginToRegist.setOnClickListener(this);
        tvLoginForgetPwd.setOnClickListener(this);
        weixin_login.setOnClickListener(this);
        login_by_yanzm.setOnClickListener(this);

        // Ends a chat session still open from an earlier sign-in before a new login; the result of
        // the logout is ignored.
        if (ChatUtils.isLoggedIn()) {
            ChatAccountUtils.logout(new ChatAccountUtilsCallBack() {
                @Override
                public void success() {

                }

                @Override
                public void onFail() {

                }
            });
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened by a caller, back just closes and hides the keyboard; otherwise it
                // opens MainActivity.
                if (isMain) {
                    finish();
                    isShowKeyBoag(false);
                } else {
                    MainActivity.startActivity(mContext);
                }
            }
        });
        // Receives the outcome of the storage request; a refusal triggers another request.
        permissionUtil = new PermissionUtil(mContext, "存储", new PermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionListener(boolean hasPermission) {
                if(hasPermission){
                    mLatitude = FileUtils.getSetting("mLatitude");
                    mLongitude = FileUtils.getSetting("mLongitude");
                }else{
                    requestPermissions(permissions, permissionUtil);
                }
            }
        });
        // Asks for storage access as soon as the screen is built, before any click.
        requestPermissions(permissions, permissionUtil);
    }

    private LoadingFragment loading;
    private PermissionUtil permissionUtil;
    /**
     * Read and write storage are requested together, though onClick only checks read access.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    private void login() {
        // These keys match the ones initData reads back from loginParam.
        Map<String, String> login = new HashMap<String, String>();
        login.put("loginId", userPhone);
        login.put("loginPwd", etLoginPwd.getText().toString());
        login.put("longtitude", mLongitude);
        login.put("latitude", mLatitude);
        login.put("deviceType", "3");
        login.put("registrationId", JPushInterface.getRegistrationID(PrettyNumberApplication.getInstance())+"");
        // Saved before the request is sent, so the fields are restored on the next visit even if
        // this attempt fails.
        FileUtils.setSetting("loginParam", JSON.toJSONString(login));//使用fastjson将对象转换为json字符串
        loading = LoadingFragment.showLoading(mContext, "正在登录...");
        LoginUtils.login(login, new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok(int type) {
                // Message 10 is the only code handleMessage acts on, so the follow-up work happens
                // there.
                sendEmptyMessage(10);
            }

            @Override
            public void onfail(String message) {
                // On failure only the spinner closes; the fields keep their text for another try.
                LoadingFragment.dismiss(loading);
                ToastUtils.showToast(mContext, message);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == 10) {
            isShowKeyBoag(false);
            LoadingFragment.dismiss(loading);
            MessageModel messageModel = new MessageModel();
            messageModel.setType(MessageModel.update_userinfo);
            // Posts an update_userinfo message so other screens can refresh the signed-in user.
            PushUtils.PushMessage(messageModel);
            String userName = Constant.getUserInfo().getUserName();
            // A user name longer than 9 characters brings up the rename prompt; a 10-character
            // name shows showTip, while a 9-character one goes straight on.
            if(userName != null && userName.length() > 9){
                showTip();
            }else{
                // When opened by a caller, close and sign into the chat service; otherwise open
                // MainActivity with the "login" tag.
                if (isMain) {
                    finish();
                    loginHx();
                } else {
                    MainActivity.startActivity(mContext, "login");
                }
            }
        }
    }

    private void showTip() {

        View inflate = View.inflate(mContext, R.layout.pop_update_name_tip, null);
        // bt_browse signs the user out again and posts the user-info change, leaving without a
        // rename.
        inflate.findViewById(R.id.bt_browse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AbDialogUtil.dismiss();
                LoginUtils.logout();
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.update_userinfo);
                PushUtils.PushMessage(messageModel);
            }
        });
        // bt_update keeps the login, signs into chat and opens EditPersonalInfoActivity flagged to
        // require a name change.
        inflate.findViewById(R.id.bt_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AbDialogUtil.dismiss();
                loginHx();
                IntentUtils.startActivity(mContext, EditPersonalInfoActivity.class, "plateNumber", "isMustUpdateName");
            }
        });
        AbDialogUtil.showAlertDialog(inflate, false);
    }

    public void loginHx() {
        // Both callbacks are empty, so the chat login outcome is not shown to the user.
        LoginUtils.loginHuanXing(new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok(int type) {
            }

            @Override
            public void onfail(String message) {
            }
        });
    }


    public static void startActivity(Context context, boolean isMain) {
        if (context != null) {
            // The context must be an Activity; any other Context makes this cast throw.
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("isMain", isMain);
            // Started for a result under REQUEST_TO_LOGIN so the caller can recognise this
            // screen's return.
            activity.startActivityForResult(intent,REQUEST_TO_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the UMeng share SDK, which uses it to complete the WeChat
        // authorization started by loginByThree.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Result code 10 from the phone-binding screen starts the WeChat login again.
        if (requestCode == 110 && resultCode == 10) {
            weixin_login();
        }
    }

    @Override
    protected void release_BaseDlgLoadingFragmentActivity() {
        LoginUtils.callBack = null;
    }

    /**
     * xUtils binds this method to clicks on the agreement view; it opens the privacy policy page
     * in the in-app browser.
     */
    @Event(R.id.agreement)
    private void hide(View view){
        BrowserActivity.Companion.startActivity(mContext, Api.URL_PRIVACY, "隐私政策");
    }

    /**
     * Bound the same way to to_register_tip, opening the user agreement page.
     */
    @Event(R.id.to_register_tip)
    private void registerTip(View view){
        BrowserActivity.Companion.startActivity(mContext, Api.URL_USER, "用户协议");
    }
}
