/*
 * Rebinds the account to a new phone number in two steps and then forces a fresh login. getCode
 * requests an SMS code for the entered number, RSA-encrypted. On success it starts a 60-second
 * countdown that keeps the send button disabled. save checks both fields, and upNewPhone then
 * posts the code with the number. After a successful rebind, logout ends the server session and
 * stores the new number as the saved login id, then opens the login screen and closes both this
 * screen and the one that launched it; the launcher reference is a static set in startActivity and
 * cleared in onDestroy.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chatuidemo.utils.RSAUtil;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CarsSignBean;
import net.nordetec.wzj.bean.net.CollectListParamsBean;
import net.nordetec.wzj.bean.net.Params.LogoutParams;
import net.nordetec.wzj.bean.net.Params.MessageAquireParams;
import net.nordetec.wzj.bean.net.Params.RebindNewPhoneParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LoginUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SaveNewPhoneActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.et_regist_phone)
    public EditText etRegistPhone;
    @ViewInject(R.id.btn_get_code)
    public TextView tvGetCode;
    @ViewInject(R.id.btn_regist_next)
    public Button btnNext;
    @ViewInject(R.id.et_code)
    public EditText etCode;

    /**
     * Both are re-read from the inputs on clicks, so logout stores the number read by the most
     * recent click.
     */
    private String code = "";
    private String phone = "";
    /**
     * Static, so it outlives a single instance; startActivity sets it to the caller and onDestroy
     * clears it only when this screen is finishing.
     */
    private static Context launcher;

    /**
     * Counts 60 seconds in one-second ticks; with 42500 ms left the button reads 42 seconds, since
     * the division truncates. onFinish re-enables the button and restores its text.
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

    @Override
    protected void initData() {
        super.initData();
        setTitle("身份验证");
    }

    @Event(R.id.btn_get_code)
    private void getCode(View view){
        // The field is updated here before the empty check, so even an empty entry overwrites it.
        phone = etRegistPhone.getText().toString();

        if (!TextUtils.isEmpty(phone)){
            Map<String,String>params=new HashMap<>();
            // The code request sends the number encrypted with the RSA public key, while
            // upNewPhone sends it as entered.
            params.put("phoneNum", RSAUtil.encryptDataByPublicKey(phone.getBytes(), RSAUtil.publicKey));
            params.put("type","2");
            new MessageAquireParams(mContext,"正在发送...", params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
                @Override
                public void onSuccess(BaseHttpBean<CarsSignBean> r) {
                    super.onSuccess(r);
                    // The countdown and the disabled state begin in the success callback; the
                    // timer's onFinish undoes the disable.
                    timer.start();
                    tvGetCode.setEnabled(false);
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            }).post();
        }else {
            ToastUtils.showToast(this,"请输入手机号");
        }
    }

    @Event(R.id.btn_regist_next)
    private void save(View view){
        code = etCode.getText().toString();
        phone = etRegistPhone.getText().toString();
        // Both fields only have to be non-empty; the code's format and length are left to the
        // server.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)){
            upNewPhone();
        }else {
            ToastUtils.showToast(this,"验证码或手机号为空");
        }
    }

    /**
     * Only a success result moves on to logout; otherwise the server's description is shown and
     * the user stays on this screen.
     */
    private void upNewPhone(){
        Map<String,String>params=new HashMap<>();
        params.put("message",code);
        params.put("phoneNum",phone);
        new RebindNewPhoneParams(mContext,"正在绑定...", params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean r) {
                super.onSuccess(r);
                if (AbDataUtils.isSuccess(r)){
                    logout();
                }else {
                    ToastUtils.showToast(SaveNewPhoneActivity.this,r.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * Runs only after a successful rebind, so the user has to sign in again with the new number.
     */
    public void logout(){
        Map<String,String>params=new HashMap<>();
        params.put("deviceType","3");
        new LogoutParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CollectListParamsBean> r) {
                super.onSuccess(r);
                if (AbDataUtils.isSuccess(r)){
                    LoginUtils.logout();
                    // Stores the new number as loginId in the loginParam setting, as JSON such as
                    // {"loginId":"<number>"}, before the login screen opens.
                    Map<String,String> map=new HashMap<>();
                    map.put("loginId",phone);
                    FileUtils.setSetting("loginParam",JSON.toJSONString(map));
                    MessageModel model=new MessageModel();
                    model.setType(MessageModel.update_userinfo);
                    PushUtils.PushMessage(model);
                    // Started before finishing: LoginActivity.startActivity ignores a finishing screen.
                    LoginActivity.startActivity(mContext,false);
                    SaveNewPhoneActivity.this.finish();
                    // launcher is null when this screen was not opened through startActivity. The cast
                    // needs launcher to be an Activity.
                    if (launcher != null){
                        ((Activity)launcher).finish();
                    }
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_new_phone;
    }

    /**
     * Cancelling the timer stops ticks writing to the button after destruction. The launcher
     * survives a configuration-change recreate and is dropped only when the activity really
     * finishes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (isFinishing()) {
            launcher = null;
        }
    }

    /**
     * Remembers the caller so logout can close it as well.
     */
    public static void startActivity(Context context){
        SaveNewPhoneActivity.launcher = context;
        context.startActivity(new Intent(context,SaveNewPhoneActivity.class));
    }
}
