/*
 * Shows a choice between Alipay (pay_type 1) and WeChat Pay (pay_type 2) in a view bound by xUtils
 * injection, and hands the choice to the host's PayViewCallBack when the pay button is tapped. The
 * host then calls zfbPay with a signed order string or payWcAli with order fields. zfbPay runs the
 * Alipay SDK on a worker thread and posts the result map to mHandler, which shows a toast and, on
 * success, pushes three refresh MessageModel events through PushUtils. The constructor must run
 * before any click, since it fills the injected image fields.
 */
package net.nordetec.wzj.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.hyphenate.chatuidemo.ui.details.AuthResult;
import com.hyphenate.chatuidemo.ui.details.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.pay.wx.WxPayUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayView {
    private Activity activity;
    private View parentView;
    private PayViewCallBack callBack;
    @ViewInject(R.id.img_zfb_select)
    private ImageView img_zfb_select;//支付宝支付选择按钮
    @ViewInject(R.id.img_wx_select)
    private ImageView img_wx_select;//微信支付选择按钮
    /**
     * Starts at 1 to match the constructor, which marks the Alipay image selected; the click
     * handlers only ever set 1 or 2.
     */
    private int pay_type=1;//1.支付宝支付 2.微信支付
    private WxPayUtils wxPayUtils;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast holds because zfbPay puts the Map returned by payV2 into msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                        // Each refresh type goes out as its own pushed message, so a receiver
                        // matches on one type rather than on a combined event.
                        MessageModel messageModel=new MessageModel();
                        messageModel.setType(MessageModel.refresh_pay);
                        PushUtils.PushMessage(messageModel);

                        MessageModel messageModel1=new MessageModel();
                        messageModel1.setType(MessageModel.refresh_pay_center);
                        PushUtils.PushMessage(messageModel1);

                        MessageModel messageModel2=new MessageModel();
                        messageModel2.setType(MessageModel.refresh_pay_advertisement);
                        PushUtils.PushMessage(messageModel2);

                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(activity,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(activity,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
            }
        };
    };


    public PayView(View parentView, Activity activity, PayViewCallBack callBack){
        this.parentView=parentView;
        this.activity=activity;
        this.callBack=callBack;
        // Must come before the setSelected call below, because img_zfb_select stays null until
        // injection fills it.
        x.view().inject(this, parentView);
        wxPayUtils=new WxPayUtils(activity);
        img_zfb_select.setSelected(true);
    }

    public int getPay_type() {
        return pay_type;
    }

    @Event(R.id.ll_chool_zfb)
    private void zfb(View view){
        pay_type=1;
        setChooseTypeImage();

    }

    @Event(R.id.ll_chool_wx)
    private void weixin(View view){
        pay_type=2;
        setChooseTypeImage();

    }

    /**
     * Keeps exactly one of the two images selected for pay_type 1 or 2; any other value leaves
     * both images as they were.
     */
    private void setChooseTypeImage(){
        switch (pay_type) {
            case 2:
                img_wx_select.setSelected(true);
                img_zfb_select.setSelected(false);
                break;
            case 1:
                img_zfb_select.setSelected(true);
                img_wx_select.setSelected(false);

                break;
        }
    }

    @Event(R.id.btn_pay)
    private void pay(View view){
        // Payment starts only through this callback; PayView never calls zfbPay or payWcAli
        // itself.
        callBack.toPay(pay_type);
    }

    /**
     * Copies the map's lowercase keys into a WeChat PayReq and sends it after registering the app;
     * a missing key leaves that field null.
     */
    public void payWcAli(Map<String ,String> resultMap){
        IWXAPI  api;

        api = WXAPIFactory.createWXAPI(activity,"YOUR_WX_APP_ID" , false);
        api.registerApp("YOUR_WX_APP_ID");
        if(api!=null){
            PayReq req = new PayReq();
            req.appId = resultMap.get("appid");
            req.partnerId = resultMap.get("partnerid");
            req.prepayId = resultMap.get("prepayid");
            req.packageValue = resultMap.get("package");
            req.nonceStr = resultMap.get("noncestr");
            req.timeStamp = resultMap.get("timestamp");
            req.sign = resultMap.get("sign");
            api.sendReq(req);
        }
    }

    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on a new thread and its result
     * returns to the UI through mHandler.
     */
    public void zfbPay(final String aliPaySign){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(aliPaySign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public interface PayViewCallBack{
        void toPay(int pay_type);
    }
}
