/*
 * Collects an instalment application for a published item. The caller passes the item id, a phone
 * number and an instalment count, the screen prefills the user's own number, and the user enters a
 * name and an SMS code. The send-code button posts the encrypted number and starts a 60-second
 * countdown. Submit validates the form, has the server check the code through checkCode, and calls
 * save only when that check passes. loadingFragment and userPhone are shared across these steps,
 * so save must run only after submit and checkCode have set them.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chatuidemo.utils.RSAUtil;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CarsSignBean;
import net.nordetec.wzj.bean.net.Params.MessageAquireParams;
import net.nordetec.wzj.bean.net.Params.SaveByStagesParams;
import net.nordetec.wzj.bean.net.Params.ValidateMessageParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.CustomView;
import net.nordetec.wzj.widget.LoadingFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ByStagesActivity extends BaseLoadingFragmentActivity {
    /**
     * Loading dialog opened in checkCode and kept open through save; every callback path of both
     * requests dismisses it.
     */
    private LoadingFragment loadingFragment;
    @ViewInject(R.id.cv_number)
    private CustomView cv_number;
    @ViewInject(R.id.cv_phone)
    private CustomView cv_phone;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    /**
     * Read from the launch intent in initData; the keys must match the ones startActivity writes.
     */
    private String publishId;
    private String number;
    private String phone;
    /**
     * Logged-in user's number as stored, possibly with a +86 prefix; tv_phone shows it without
     * that prefix.
     */
    private String phoneNum;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    private String name;
    @ViewInject(R.id.et_code)
    private EditText et_code;//短信验证码
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    @ViewInject(R.id.cb)
    private CheckBox cb;
    @ViewInject(R.id.btn_get_code)
    private TextView tvGetCode;
    /**
     * Resend cooldown that ticks every second for 60 seconds and shows whole seconds left, so 45
     * 300 ms left shows "45秒". It then re-enables the button. It starts only after a successful
     * send and is cancelled in onDestroy.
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
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_by_stages;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("申请分期");
        Intent intent = getIntent();
        publishId = intent.getStringExtra("publishId");
        number = intent.getStringExtra("number");
        phone = intent.getStringExtra("phone");
        // String concatenation turns a missing extra into the text "null" rather than throwing.
        cv_phone.setTvRightText("" + phone);
        cv_number.setTvRightText(number + "期");
        phoneNum = Constant.getUserInfo().getPhoneNum();
        // Strips the country prefix so the field holds the bare number that getCodeNumber checks
        // for 11 characters: "+86" followed by 11 digits becomes just the 11 digits. replaceAll
        // takes a regex, hence the escaped plus.
        if (phoneNum.startsWith("+86")) {
            tv_phone.setText("" + phoneNum.replaceAll("\\+86", ""));
        } else {
            tv_phone.setText("" + phoneNum);
        }
    }

    /**
     * Checks the instalment phone, the SMS code, the name and the contact number in that order,
     * stopping with a toast at the first empty one. It then sends the contact number and code to
     * checkCode; the application itself is saved only after the server accepts the code.
     */
    @Event(R.id.btn_submit)
    private void submit(View view) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, "分期手机号不能为空");
            return;
        }
        code = et_code.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast(mContext, "短信验证码不能为空");
            return;
        }
        name = et_name.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast(mContext, "姓名不能为空");
            return;
        }
        // Refreshed here because save later sends it as buyPhone.
        userPhone = tv_phone.getText().toString();
        if (StringUtils.isEmpty(userPhone)) {
            ToastUtils.showToast(mContext, "联系号码不能为空");
            return;
        }
        Map map = new HashMap();
        map.put("phoneNum", "" + userPhone);
        map.put("validateMessage", "" + code);
        checkCode(map);
    }

    /**
     * Fills the params map inherited from the base class and posts the application. It is called
     * only from checkCode's success path, so it relies on the loading dialog opened there. On
     * success it opens the success screen and finishes this one; otherwise it toasts the server's
     * description.
     */
    private void save() {
        params.put("buyLoginid", "" + Constant.getUserInfo().getLoginId());
        params.put("publishId", "" + publishId);
        params.put("buyName", "" + name);
        params.put("buyPhone", "" + userPhone);
        params.put("qiNum", "" + number);
        new SaveByStagesParams(mContext, null, params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                LoadingFragment.dismiss(loadingFragment);
                if (AbDataUtils.isSuccess(baseHttpBean)) {
                    ByStagesSuccessActivity.startActivity(mContext);
                    finish();
                } else {
                    ToastUtils.showToast(mContext, baseHttpBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                LoadingFragment.dismiss(loadingFragment);
            }
        }).post();
    }

    /**
     * 获取验证码
     */
    @Event(R.id.btn_get_code)
    private void getCodeNumber(View view) {
        // Reads the contact number from tv_phone, which initData filled without the +86 prefix.
        userPhone = tv_phone.getText().toString();
        if (StringUtils.isEmpty(userPhone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        // Only exactly 11 characters pass; a number still carrying "+86" would be 14 characters
        // and is rejected.
        if (userPhone.length() != 11) {
            ToastUtils.showToast(this, "手机号码格式错误");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // 使用公钥加密
        String en_content = RSAUtil.encryptDataByPublicKey(userPhone.getBytes(), RSAUtil.publicKey);
        // The number is sent encrypted with RSAUtil's public key, together with type "3" as
        // written.
        map.put("phoneNum", en_content);
        map.put("type", "3");

        new MessageAquireParams(mContext, "正在发送...", map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CarsSignBean> carsSignBeanBaseHttpBean) {
                super.onSuccess(carsSignBeanBaseHttpBean);
                // Success here means the literal result code "100000" rather than
                // AbDataUtils.isSuccess. Only then does the countdown start and the button lock,
                // so a failed send leaves the button usable for a retry.
                if ("100000".equals(carsSignBeanBaseHttpBean.getResultCode())) {
                    timer.start();
                    tvGetCode.setEnabled(false);
                } else {
                    ToastUtils.showToast(mContext, carsSignBeanBaseHttpBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * Contact number set by submit and getCodeNumber; save sends it as buyPhone.
     */
    private String userPhone;

    /**
     * Opens the loading dialog, then asks the server to validate the code for the given number. A
     * passing check chains into save and leaves the dialog open; a rejected code or a failed
     * request dismisses it here.
     */
    public void checkCode(Map<String, String> p) {
        loadingFragment = LoadingFragment.showLoading(mContext, "正在提交...");
        new ValidateMessageParams(p, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CarsSignBean> carsSignBeanBaseHttpBean) {
                super.onSuccess(carsSignBeanBaseHttpBean);
                if (AbDataUtils.isSuccess(carsSignBeanBaseHttpBean)) {
                    save();
                } else {
                    LoadingFragment.dismiss(loadingFragment);
                    ToastUtils.showToast(mContext, carsSignBeanBaseHttpBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                LoadingFragment.dismiss(loadingFragment);
            }
        }).post();
    }

    /**
     * Launches this screen; the extra keys are the ones initData reads.
     */
    public static void startActivity(Context context, String publishId, String phone, String number) {
        Intent intent = new Intent(context, ByStagesActivity.class);
        intent.putExtra("publishId", publishId);
        intent.putExtra("number", number);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick updates the button after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }
}
