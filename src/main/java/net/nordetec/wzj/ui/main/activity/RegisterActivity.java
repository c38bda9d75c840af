/*
 * Registers a new account by phone number, SMS code and password. A text watcher keeps phone
 * current and enables the next button only for 11 characters. The get-code button sends the
 * RSA-encrypted phone and starts a 60-second countdown when the result code is "100000". The next
 * button requires the agreement checkbox and non-empty fields, then chains code validation into
 * registration. On success the phone and password are stored and LoginActivity is started.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chatuidemo.utils.RSAUtil;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CarsSignBean;
import net.nordetec.wzj.bean.net.Params.MessageAquireParams;
import net.nordetec.wzj.bean.net.Params.RegistParams;
import net.nordetec.wzj.bean.net.Params.ValidateMessageParams;
import net.nordetec.wzj.bean.net.RegisterParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.LoadingFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RegisterActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.et_regist_phone)
    public EditText etRegistPhone;
    @ViewInject(R.id.et_code)
    public EditText etCode;
    @ViewInject(R.id.regist_et_pwd)
    //登录密码的输入栏
    public EditText etLoginPwd;
    @ViewInject(R.id.rigist_tv_tips)
    public TextView tvTips;
    @ViewInject(R.id.btn_regist_next)
    public Button btn_regist_next;
    @ViewInject(R.id.cb_register)
    public CheckBox cb_register;

    @ViewInject(R.id.btn_get_code)
    public TextView tvGetCode;
    private LoadingFragment loadingFragment;
    /**
     * phone is refreshed on every edit, while pwd and code are read only when next is tapped. The
     * nested registration callback reads these fields.
     */
    private String phone="",code="",pwd="";

    /**
     * Counts 60 s in 1 s ticks and shows the whole seconds left; for example, 42,500 ms left shows
     * "42秒". onFinish re-enables the button, and onDestroy cancels the timer.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
    /**
     * Only the phone field is watched; the password and code fields do not affect the next button.
     */
    @Override
    protected void initData() {
        super.initData();

        setTitle(R.string.regist_title);


        etRegistPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = etRegistPhone.getText().toString();
                // Only an exact length of 11 enables next; for example, 10 or 12 characters
                // disable it again.
                if (phone.length() > 0 && phone.length() == 11) {
                    btn_regist_next.setEnabled(true);
                } else {
                    btn_regist_next.setEnabled(false);
                }

            }
        });
    }
    /**
     * Checks run in order: agreement first, then empty fields. Only phone and code go to
     * validation; the password is sent later by the registration request.
     */
    @Event(R.id.btn_regist_next)
    private void loginTo(View v) {
        if(!cb_register.isChecked()){
            ToastUtils.showToast(mContext, "请同意用户协议及隐私政策");
            return;
        }
        pwd= etLoginPwd.getText().toString();
        code=etCode.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) ||TextUtils.isEmpty(code) ) {
            ToastUtils.showToast(this, R.string.enter_info);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phoneNum", phone);
            map.put("validateMessage", code);
            CheckCode(map);

        }
    }

    /**
     * Empty phone and wrong length get separate toasts. Only an 11-character number is encrypted
     * with the public key and sent with type "1".
     */
    @Event(R.id.btn_get_code)
    private void getCodeNumber(View view) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
        } else {
            if (phone.length() != 11) {
                ToastUtils.showToast(this, "手机号码格式错误");
            } else {
                Map<String,String> map = new HashMap<>();
                map.put("phoneNum", RSAUtil.encryptDataByPublicKey(phone.getBytes(),RSAUtil.publicKey));
                map.put("type", "1");
                new MessageAquireParams(mContext, "正在发送...", map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
                    @Override
                    public void onSuccess(BaseHttpBean<CarsSignBean> bean) {
                        super.onSuccess(bean);
                        // Only "100000" starts the countdown and disables the button. Any other
                        // code shows the server's description and leaves the button usable.
                        if ("100000".equals(bean.getResultCode())) {
                            timer.start();
                            tvGetCode.setEnabled(false);
                        } else {
                            ToastUtils.showToast(RegisterActivity.this, bean.getResultDesc());
                        }
                    }
                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();

            }
        }
    }

    /**
     * Shows one loading dialog for both requests. Every branch ends by dismissing it: validation
     * failure, network failure at either step, or the registration response.
     */
    public void CheckCode(Map<String,String> map) {
        loadingFragment = LoadingFragment.showLoading(mContext, "正在注册...");
        new ValidateMessageParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CarsSignBean> bean) {
                super.onSuccess(bean);
                // The registration request is sent only after the code validates, using the phone
                // and password held in the fields.
                if (AbDataUtils.isSuccess(bean)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("pwd", pwd);
                    map.put("phoneNum", phone);
                    new RegistParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RegisterParamsBean>>() {
                        @Override
                        public void onSuccess(final BaseHttpBean<RegisterParamsBean> bean) {
                          super.onSuccess(bean);
                          LoadingFragment.dismiss(loadingFragment);
                          if (AbDataUtils.isSuccess(bean)) {
                              ToastUtils.showToast(mContext, "恭喜您，注册成功");
                              Map<String, String> map = new HashMap<>();
                              map.put("loginId", phone);
                              map.put("loginPwd", pwd);
                              // Stores the credentials as a JSON string under the "loginParam"
                              // setting, keyed loginId and loginPwd, before opening the login
                              // screen.
                              FileUtils.setSetting("loginParam", JSON.toJSONString(map));
                              LoginActivity.startActivity(mContext, true);
                          } else {
                              ToastUtils.showToast(mContext, bean.getResultDesc());
                          }
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            LoadingFragment.dismiss(loadingFragment);
                        }
                    }).post();
                } else {
                    LoadingFragment.dismiss(loadingFragment);
                    ToastUtils.showToast(mContext, bean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                LoadingFragment.dismiss(loadingFragment);
            }
        }).post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps onTick and onFinish from touching views after the screen
        // is gone.
        timer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair request 1001 with result 1003 closes this screen; any other pair is
        // ignored.
        if(requestCode == 1001 && resultCode == 1003) {
            finish();
        }
    }

    /**
     * Opens the privacy policy page in the in-app browser.
     */
    @Event(R.id.tv_hide)
    private void hide(View view) {
        BrowserActivity.Companion.startActivity(mContext, Api.URL_PRIVACY, "隐私政策");
    }

    /**
     * Opens the user agreement page in the in-app browser.
     */
    @Event(R.id.rigist_tv_tips)
    private void registerTip(View view) {
        BrowserActivity.Companion.startActivity(mContext, Api.URL_USER, "用户协议");
    }
}
