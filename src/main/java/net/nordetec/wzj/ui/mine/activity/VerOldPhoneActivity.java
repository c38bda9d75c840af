/*
 * First step of changing the phone number: it shows the current number with any "+86" removed,
 * sends an SMS code request, and checks the typed code before opening SaveNewPhoneActivity.
 * getCode encrypts the number with RSA for the code request, and on its success callback starts a
 * 60-second countdown that disables the send button. next reads both fields and calls checkCode,
 * which posts the number as typed with the code. onDestroy cancels the countdown.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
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
import net.nordetec.wzj.bean.net.Params.ValidateMessageParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Des:更换手机号
 */
public class VerOldPhoneActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.et_regist_phone)
    public TextView etRegistPhone;
    @ViewInject(R.id.btn_get_code)
    public TextView tvGetCode;
    @ViewInject(R.id.et_code)
    public EditText etCode;
    @ViewInject(R.id.btn_regist_next)
    public Button btnNext;
    /**
     * Both fields are read again from the views on each button press, so they always hold the
     * latest input.
     */
    private String code = "";
    private String phone = "";

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("更换手机号");
        String number = Constant.getUserInfo().getPhoneNum();
        // replaceAll removes every "+86" in the string, so "+86" followed by digits shows only the
        // digits.
        if (number.startsWith("+86")){
            etRegistPhone.setText(""+number.replaceAll("\\+86",""));
        }else {
            etRegistPhone.setText(""+number);
        }
    }

    /***
     * 获取验证码
     */
    @Event(R.id.btn_get_code)
    private void getCode(View view) {
        phone = etRegistPhone.getText().toString();
        if ( TextUtils.isEmpty(phone) ){
            ToastUtils.showToast(this,"请输入手机号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The number goes out encrypted with RSAUtil's public key, and type "2" is passed
        // alongside it.
        map.put("phoneNum", RSAUtil.encryptDataByPublicKey(phone.getBytes(),RSAUtil.publicKey));
        map.put("type", "2");
        new MessageAquireParams(mContext, "正在发送...", map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CarsSignBean> t) {
                super.onSuccess(t);
                // The countdown starts and the send button is disabled whenever the success
                // callback runs; it does not check the reply with AbDataUtils.
                timer.start();
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFail() {
                super.onFail();
            }

        }).post();
    }

    /**
     * Runs for 60000 ms, ticking each 1000 ms, and shows whole seconds left by integer division,
     * so 59500 ms displays "59秒".
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvGetCode.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // After the full minute the button works again and shows its original label.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
        }
    };

    /****
     * 下一步
     */
    @Event(R.id.btn_regist_next)
    private void next(View view) {
        code = etCode.getText().toString();
        phone= etRegistPhone.getText().toString();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "验证码或手机号为空");
            return;
        }
        //校验验证码
        checkCode();
    }
    /****
     * 校验验证码
     */
    private void checkCode() {
        Map<String, String> map = new HashMap<>();
        // The number is sent here exactly as typed, with the code beside it under validateMessage.
        map.put("phoneNum", phone);
        map.put("validateMessage",code);
        new ValidateMessageParams(mContext, "正在验证..", map,
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
                    @Override
                    public void onSuccess(BaseHttpBean response) {
                        super.onSuccess(response);
                        if (AbDataUtils.isSuccess(response)) {
                            // A valid code opens SaveNewPhoneActivity and leaves this screen open
                            // underneath; a rejected code shows the server's description.
                            SaveNewPhoneActivity.startActivity(mContext);
                        } else {
                            ToastUtils.showToast(VerOldPhoneActivity.this, response.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                }).post();
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the activity is gone.
        timer.cancel();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VerOldPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ver_old_phone;
    }

}
