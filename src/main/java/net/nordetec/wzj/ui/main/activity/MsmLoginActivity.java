/*
 * Signs a user in with a phone number and an SMS verification code. Each edit of the phone field
 * stores its text in phoneNumber and enables the login button only at exactly 11 characters. The
 * code button sends the RSA-encrypted number to request a code and, on success, starts a 60-second
 * countdown that keeps the button disabled. The login button posts the number and code; on result
 * code 100000 it saves the returned user info, the chat contact and the login parameters, pushes
 * an update_userinfo message, and then opens the main screen or, when the user name is longer than
 * 9 characters, a dialog asking the user to change it. The release hook cancels the countdown.
 */
package net.nordetec.wzj.ui.main.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.hyphenate.chatuidemo.utils.RSAUtil;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CarsSignBean;
import net.nordetec.wzj.bean.net.LoginParamsBean;
import net.nordetec.wzj.bean.net.Params.LoginVmParams;
import net.nordetec.wzj.bean.net.Params.MessageAquireParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LoginUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.LoadingFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//短信验证登录
public class MsmLoginActivity extends BaseLoadingFragmentActivity {


    @ViewInject(R.id.et_login_phone)
    private EditText et_login_phone;
    @ViewInject(R.id.login_et_pwd)//验证码
    private EditText login_et_pwd;
    @ViewInject(R.id.tv_forget_pwd)//获取验证码
    private TextView tv_forget_pwd;

    public ImageView iv_back;
    public Button btnLogin;
    private LoadingFragment loading;//加载框
    /**
     * Holds the last text of the phone field, rewritten by the watcher on every change. It stays
     * null until the user first types, which both click handlers treat as empty.
     */
    private String phoneNumber;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msm_login;
    }

    @Override
    protected void initData() {
        super.initData();
        btnLogin = (Button) findViewById(R.id.btn_login);//登录
        et_login_phone.addTextChangedListener(new TextWatcher(){

            // Login is enabled only for exactly 11 characters, so 10 or 12 characters keep it
            // disabled. The content is not checked for digits.
            public void afterTextChanged(Editable s) {
                // 只有输入11位手机号时才能登录
                phoneNumber=  et_login_phone.getText().toString();
                if (phoneNumber.length()>0){
                    if (phoneNumber.length()==11){
                        btnLogin.setEnabled(true);
                    }else {
                        btnLogin.setEnabled(false);
                    }

                }else {
                    btnLogin.setEnabled(false);
                }


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        iv_back= (ImageView)findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Hides the soft keyboard after finishing so it does not stay open over the
                // previous screen.
                isShowKeyBoag(false);
            }
        });
        // Hides the base class action bar, because this screen provides its own back icon.
        setActionBarLayoutVisibility(View.GONE);
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
        // Stops the countdown so onTick no longer writes to the code button after the screen is
        // released.
        timer.cancel();
    }

    @Event(value = R.id.tv_to_regist)
    private void tv_to_regist(View view) {//免费注册
        finish();
    }
    @Event(value = R.id.tv_forget_pwd)
    private void tv_forget_pwd(View view) {//获取验证码
        // Uses the stored phoneNumber rather than reading the field. Any non-empty length is
        // accepted here, unlike the 11-character rule that gates login.
        if (!TextUtils.isEmpty(phoneNumber)){
            // The button is disabled before the request so repeated taps cannot send several
            // requests. Each failure path below enables it again.
            tv_forget_pwd.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            // The number is RSA-encrypted with RSAUtil.publicKey before it is sent, and type is
            // sent as the literal 4.
            params.put("phoneNum", RSAUtil.encryptDataByPublicKey(phoneNumber.getBytes(), RSAUtil.publicKey));
            params.put("type", "4");
            new MessageAquireParams(mContext, "正在发送...", params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
                @Override
                public void onSuccess(BaseHttpBean<CarsSignBean> bean) {
                    super.onSuccess(bean);
                    // 100000 is the success code that both requests in this class check. Only then
                    // does the countdown start, and the button stays disabled until the timer's
                    // onFinish.
                    if ("100000".equals(bean.getResultCode())) {
                        timer.start();
                        tv_forget_pwd.setEnabled(false);
                    } else {
                        tv_forget_pwd.setEnabled(true);
                        ToastUtils.showToast(MsmLoginActivity.this, bean.getResultDesc());
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                    tv_forget_pwd.setEnabled(true);
                }
            }).post();
        }else {
            ToastUtils.showToast(this,"请输入手机号");
        }


    }

    @Event(value = R.id.btn_login)
    private void btn_login(View view) {//登录
        // Only emptiness is checked here; the 11-character rule is applied through the button's
        // enabled state.
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(MsmLoginActivity.this, "手机号不能为空");
            return;
        }
        if (StringUtils.isEmpty(login_et_pwd.getText().toString())) {
            ToastUtils.showToast(MsmLoginActivity.this, "验证码不能为空");
            return;
        }

        // The map is final so the success callback can add loginPwd to the same map before it is
        // saved as loginParam.
        final Map<String, String> map = new HashMap<>();
        map.put("loginId", phoneNumber);
        map.put("validateMessage", login_et_pwd.getText().toString());
        loading = LoadingFragment.showLoading(mContext, "正在登录...");
        new LoginVmParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<LoginParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<LoginParamsBean> bean) {
                super.onSuccess(bean);
                LoadingFragment.dismiss(loading);
                if ("100000".equals(bean.getResultCode())) {
                    // Round-trips the returned user object through JSON to convert it into a
                    // TbUserInfo.
                    String loginInfo1 = JSON.toJSONString(bean.getResult().getUserInfo());
                    TbUserInfo userInfo = JSON.parseObject(loginInfo1, TbUserInfo.class);

                    // Adds the password returned by the server, so the saved loginParam holds
                    // loginId, validateMessage and loginPwd.
                    map.put("loginPwd", userInfo.getLoginPwd());

                    //loginIdUserInfo 用户信息
                    EaseUser easeUser = EaseUserUtils.getUserInfo(userInfo.getLoginId());
                    easeUser.setAvatar(userInfo.getUserIcon());
                    easeUser.setNickname(userInfo.getUserName());
                    // Stores the avatar and nickname in the chat contact so chat screens show this
                    // user's current profile.
                    DemoHelper.getInstance().saveContact(easeUser);
                    Constant.saveUserInfo(userInfo);
                    FileUtils.setSetting("loginIdUserInfo", JSON.toJSONString(userInfo));
                    FileUtils.setSetting("loginParam", JSON.toJSONString(map));
                    final MessageModel model = new MessageModel();
                    isShowKeyBoag(false);
                    model.setType(MessageModel.update_userinfo);
                    // Broadcasts update_userinfo so other screens reload the newly saved user
                    // info.
                    PushUtils.PushMessage(model);


                    // 用户名过长时提示修改，否则进入首页
                    String u_name = Constant.getUserInfo().getUserName();
                    // For example, a 10-character name shows the tip dialog, while a 9-character
                    // or null name goes straight to MainActivity with the "login" tag.
                    if ((null!=u_name)&&(u_name.length()>9)) {
                        showTip();
                    }else {
                        MainActivity.startActivity(mContext,"login");
                    }
                } else {
                    ToastUtils.showToast(MsmLoginActivity.this, bean.getResultDesc());
                }

            }

            @Override
            public void onFail() {
                super.onFail();
                // On failure only the loading dialog is closed; no message is shown here.
                LoadingFragment.dismiss(loading);
            }
        }).post();

    }

    private String hide="http://203.0.113.10:8880/goodnum/action/web_action_auction_fkxz";
    @Event(value = R.id.hide)
    private void hide(View view) {//隐私政策
        BrowserActivity.Companion.startActivity(mContext, Api.URL_PRIVACY,"隐私政策");
    }
    @Event(value = R.id.registerTip)
    private void registerTip(View view) {//用户协议
        BrowserActivity.Companion.startActivity(mContext, Api.URL_USER,"用户协议");
    }

    /**
     * Counts down 60 seconds in 1-second ticks. onTick shows the remaining whole seconds (for
     * example, 59500 ms shows 59), and onFinish restores the label and enables the button.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000 ){
        @Override
        public void onTick(long millisUntilFinished) {
            tv_forget_pwd.setText(millisUntilFinished / 1000 + "秒后获取");
        }

        @Override
        public void onFinish() {
            tv_forget_pwd.setEnabled(true);
            tv_forget_pwd.setText("获取验证码");

        }
    };
    /**
     * Builds the dialog shown after login when the user name is too long. bt_browse closes the
     * screen, logs out and pushes update_userinfo. bt_update closes the screen, runs loginHx and
     * opens EditPersonalInfoActivity, passing the strings plateNumber and isMustUpdateName.
     */
    private void showTip() {
        View v = View.inflate(mContext, R.layout.pop_update_name_tip, null);
        v.findViewById(R.id.bt_browse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                AbDialogUtil.dismiss();
                LoginUtils.logout();
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.update_userinfo);
                PushUtils.PushMessage(messageModel);
            }
        });
        v.findViewById(R.id.bt_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                AbDialogUtil.dismiss();
                loginHx();

                IntentUtils.startActivity(mContext, EditPersonalInfoActivity.class, "plateNumber", "isMustUpdateName");
            }
        });
        AbDialogUtil.showAlertDialog(v, false);

    }




    /**
     * Calls LoginUtils.loginHuanXing with a callback whose methods are both empty, so the result
     * of that login is ignored.
     */
    public void loginHx() {
        LoginUtils.loginHuanXing(new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok(int position) {

            }

            @Override
            public void onfail(String err) {

            }
        });
    }
}
