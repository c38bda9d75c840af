/*
 * Resets a password by SMS: the user enters a phone number, requests a code, then submits the
 * number, code and new password. Requesting a code posts the RSA-encrypted number with type "5"
 * and, on success, locks the send button behind a 60-second countdown. Submitting posts the
 * number, code and password through PwdFindParams and finishes the screen in the success callback.
 * The title comes from the isForget extra, and onDestroy cancels the countdown.
 */
package net.nordetec.wzj.ui.main.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chatuidemo.utils.RSAUtil;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CarsSignBean;
import net.nordetec.wzj.bean.net.Params.MessageAquireParams;
import net.nordetec.wzj.bean.net.Params.PwdFindParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改密码、忘记密码
 */
public class ForgerPwdActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.et_new_pwd)
    public EditText etLoginPwd;
    @ViewInject(R.id.et_forget_phone)
    public EditText etRegistPhone;
    @ViewInject(R.id.et_code)
    public EditText etCode;
    @ViewInject(R.id.btn_set_pwd)
    public Button btnNext;
    @ViewInject(R.id.btn_get_code)
    public TextView tvGetCode;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forger_pwd;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }



    @Override
    protected void initData() {
        super.initData();
        // True selects the update-password title; false or absent selects the forgot-password
        // title. Nothing else on the screen reads this flag.
        boolean isForget=getIntent().getBooleanExtra("isForget",false);
        if(isForget){
            setTitle(R.string.update_pwd);
        }else{
            setTitle(R.string.forget_pwd);
        }

    }
    /**
     * Send-button cooldown of 60 seconds in 1-second ticks, with the label showing whole seconds
     * left, so 12 800 ms shows "12秒". onFinish unlocks the button and restores its label.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
        }
    };

    /**
     * 获取验证码
     */
    @Event(R.id.btn_get_code)
    private void getCodeNumber(View view) {
        // Only emptiness is checked here; unlike ByStagesActivity, there is no 11-character length
        // test before the number is encrypted and sent.
        phone = etRegistPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            Map<String, String> map = new HashMap<>();
            // 使用公钥加密
            String en_content = RSAUtil.encryptDataByPublicKey(phone.getBytes(), RSAUtil.publicKey);
            map.put("phoneNum", en_content);
            map.put("type", "5");
            new MessageAquireParams(mContext, "正在发送...", map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
                @Override
                public void onSuccess(BaseHttpBean<CarsSignBean> carsSignBeanBaseHttpBean) {
                    super.onSuccess(carsSignBeanBaseHttpBean);
                    // The countdown starts only when the server reports success, so a failed send
                    // keeps the button usable.
                    if (AbDataUtils.isSuccess(carsSignBeanBaseHttpBean)) {
                        timer.start();
                        tvGetCode.setEnabled(false);
                    } else {
                        ToastUtils.showToast(ForgerPwdActivity.this, carsSignBeanBaseHttpBean.getResultDesc());
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            }).post();
        } else {
            ToastUtils.showToast(this, "请输入手机号");
        }
    }

    /**
     * 提交新密码
     */
    @Event(R.id.btn_set_pwd)
    private void login(View view) {
        // All three fields must be non-empty; otherwise one generic prompt appears without naming
        // the missing field.
        phone = etRegistPhone.getText().toString();
        String pwd = etLoginPwd.getText().toString();
        String code = etCode.getText().toString();
        if (!TextUtils.isEmpty(phone) &&
                !TextUtils.isEmpty(pwd)
                && !TextUtils.isEmpty(code)) {
            Map<String, String> p = new HashMap<>();
            p.put("NewPwd", pwd);
            // The phone goes into this request as typed, whereas getCodeNumber sends it encrypted.
            p.put("phoneNum", phone);
            p.put("validateMessage", code);
            new PwdFindParams(p, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                @Override
                public void onSuccess(BaseHttpBean bean) {
                    // Any success callback shows the success toast and closes the screen; the
                    // response body is not inspected.
                    super.onSuccess(bean);
                    ToastUtils.showToast(ForgerPwdActivity.this, "修改成功");
                    finish();
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            }).post();
        } else {
            ToastUtils.showToast(this, R.string.enter_info);
        }


    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops ticks from writing to tvGetCode once the activity is
        // destroyed.
        timer.cancel();
    }
}
