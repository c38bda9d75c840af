/*
 * Binds a new phone number in two steps. getCode encrypts the entered number with an RSA public
 * key, requests a verification code and, only after a successful reply, starts a 60-second
 * countdown that keeps the send button disabled. save then requires both the code and the number
 * and calls upNewPhone, which posts them with the access_token, refresh_token and openid extras
 * from the launching intent. Result code "100000" sets result 10 and finishes; any other code
 * shows the server's description. onDestroy cancels the countdown.
 */
package net.nordetec.wzj.ui.mine.activity;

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
import net.nordetec.wzj.bean.net.Params.RebindPhoneParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EditNewPhoneActivity extends BaseLoadingFragmentActivity {
    /**
     * 新的手机号
     */
    @ViewInject(R.id.et_regist_phone)
    public EditText etRegistPhone;

    /**
     * 验证码
     */
    @ViewInject(R.id.et_code)
    public EditText etCode;

    /**
     * 发送验证码控件
     */
    @ViewInject(R.id.btn_get_code)
    public TextView tvGetCode;

    /**
     * 下一步按钮
     */
    @ViewInject(R.id.btn_regist_next)
    public Button btnNext;
    /**
     * The last code entered, refreshed from the field on each submit.
     */
    private String message = "";
    /**
     * Re-read from the field in both getCode and save, so the number submitted is whatever the
     * field holds at that moment.
     */
    private String phone = "";

    /**
     * 计时器
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, e.g. 59500 ms shows as "59秒".
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_new_phone;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("绑定手机号");
    }

    /**
     * 获取验证码
     */
    @Event(R.id.btn_get_code)
    private void getCode(View view) {
        phone = etRegistPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            //手机号加密
            String encrypt = RSAUtil.encryptDataByPublicKey(phone.getBytes(),
                    RSAUtil.publicKey);
            Map<String, String> params = new HashMap<>();
            params.put("phoneNum", encrypt);
            // The fixed type value sent with the code request.
            params.put("type", "6");

            new MessageAquireParams(mContext, "正在发送...", params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
                @Override
                public void onSuccess(BaseHttpBean<CarsSignBean> carSignBeanBaseHttpBean) {
                    super.onSuccess(carSignBeanBaseHttpBean);
                    // The countdown starts only after a successful reply, so a failed request
                    // leaves the button enabled for another try.
                    timer.start();
                    tvGetCode.setEnabled(false);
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
     * 上传手机号验证码
     */
    @Event(R.id.btn_regist_next)
    private void save(View view) {
        //保存验证码
        message = etCode.getText().toString();
        phone = etRegistPhone.getText().toString();
        // Both fields must be non-empty before anything is sent; otherwise a single toast covers
        // either case.
        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(phone)) {
            upNewPhone();
        } else {
            ToastUtils.showToast(this, "验证码或手机号为空");
        }
    }


    /**
     * 上传手机号验证码
     *
     * @access_token 用户操作凭证
     * @refresh_token 刷新口令
     * @openid 授权用户唯一标识（openid）
     */
    private void upNewPhone() {
        Map<String, String> params = new HashMap<>();
        params.put("message", message);
        params.put("phoneNum", phone);
        Intent intent = getIntent();
        // When an extra is missing, getStringExtra yields null and the map gets a null value for
        // that key.
        if (intent!=null){
            params.put("access_token", intent.getStringExtra("access_token"));
            params.put("refresh_token",  intent.getStringExtra("refresh_token"));
            params.put("openid", intent.getStringExtra("openid"));
        }

        new RebindPhoneParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                // Only this exact result code counts as bound; every other code shows the server's
                // description and keeps the screen open.
                if ("100000".equals(baseHttpBean.getResultCode())) {
                    ToastUtils.showToast(EditNewPhoneActivity.this,"绑定成功");
                    Intent intent = new Intent();
                    // The caller receives result code 10 with an empty intent carrying no data.
                    setResult(10,intent);
                    finish();
                } else {
                    ToastUtils.showToast(EditNewPhoneActivity.this, baseHttpBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks do not keep updating a destroyed screen.
        timer.cancel();
    }
}
