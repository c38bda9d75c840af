/*
 * Collects a payment for a listing (PublishModel) or a mortgage (MortgageModel) passed in the
 * launching intent. initData works out the amount, the server endpoint and the button label from
 * those extras. The user then picks Alipay or WeChat and presses pay, which posts the order
 * parameters to that endpoint and hands the returned signing data to the matching SDK. The fields
 * price, pid, url, number and pay_type are shared state: they are written during setup and by the
 * stage picker, and read when paying and when success is reported. Alipay success arrives through
 * mHandler and WeChat success through PushMessage; both lead to paySuccess, which picks the
 * success screen.
 */
package net.nordetec.wzj.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.hyphenate.chatuidemo.ui.details.AuthResult;
import com.hyphenate.chatuidemo.ui.details.PayRequest;
import com.hyphenate.chatuidemo.ui.details.PayResponse;
import com.hyphenate.chatuidemo.ui.details.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.mine.activity.ByStagesOrderActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbMathUtil;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemBottomSelectPopupWindow;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;
import net.nordetec.wzj.wxapi.ByStagesPaySuccessActivity;
import net.nordetec.wzj.wxapi.MortgagePaySuccessActivity;
import net.nordetec.wzj.wxapi.PaySuccessActivity;

import org.xutils.view.annotation.ViewInject;

public class PayActivity extends BaseTitleFragmentActivity implements View.OnClickListener {
    @ViewInject(R.id.rl_top)
    View rl_top;
    @ViewInject(R.id.tv_call)
    View tv_call;
    @ViewInject(R.id.img_wx_select)
    ImageView img_wx_select;
    @ViewInject(R.id.img_zfb_select)
    ImageView img_zfb_select;
    @ViewInject(R.id.layout_weixin)
    RelativeLayout layout_weixin;
    @ViewInject(R.id.layout_zfb)
    RelativeLayout layout_zfb;
    @ViewInject(R.id.btn_pay)
    Button btn_pay;
    /**
     * Read from the intent; when true, normalPay replaces any computed price with the order price
     * and uses the auction endpoint.
     */
    private boolean isAuction;
    /**
     * True when the buyer chooses how many instalments to pay on this screen. It reveals the stage
     * picker, and in paySuccess it routes to the generic success screen.
     */
    private boolean isByStages;
    private PublishModel publishModel;
    private MortgageModel mortgageModel;
    /**
     * Endpoint for the payment request. It is set by mortgagePay or normalPay and changed again by
     * setByStages when the user picks an option.
     */
    private String url;
    @ViewInject(R.id.ll_by_stages)
    View ll_by_stages;
    @ViewInject(R.id.rl_by_stages)
    View rl_by_stages;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    /**
     * Built on first use by initByStagesDialog and then reused, so its items are whatever arr held
     * at that moment.
     */
    private ItemBottomSelectPopupWindow dialog;
    @ViewInject(R.id.tv_byStagesDesc)
    TextView tv_byStagesDesc;
    /**
     * Instalment count ("3", "6" or "12"), or empty for a one-off payment. getStringStringMap and
     * paySuccess both branch on whether it is empty.
     */
    private String number;
    /**
     * Picker labels filled by initArr. Indexes 0 to 2 stand for 3, 6 and 12 instalments, and index
     * 3 is the no-instalment option. setByStages matches these labels by substring, so their
     * wording must stay in step with it.
     */
    private String[] arr = new String[4];
    /**
     * "1" selects Alipay and "2" selects WeChat. The default matches the Alipay tick set in
     * initData.
     */
    private String pay_type = "1";
    private String price = "";//支付金额
    private String pid = "";//编号
    /**
     * Static handle on the screen that launched this one. It is set by the instalment and mortgage
     * launchers, closed by paySuccess after an instalment payment, and cleared in onDestroy.
     */
    private static Activity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_center;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("支付中心");
        setupFillStatusBar(view_status_bar);
        Intent intent = getIntent();
        isAuction = intent.getBooleanExtra("isAuction", false);
        isByStages = intent.getBooleanExtra("isByStages", false);
        number = intent.getStringExtra("number");
        publishModel = (PublishModel) intent.getSerializableExtra("publishModel");
        mortgageModel = (MortgageModel) intent.getSerializableExtra("mortgageModel");
        img_zfb_select.setSelected(true);
        layout_weixin.setOnClickListener(this);
        rl_by_stages.setOnClickListener(this);
        layout_zfb.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        tv_call.setOnClickListener(this);

        ActionbarMenuImageView actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_service));
        actionbarMenuImageView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(actionbarMenuImageView);

        // If both models were passed, the mortgage branch runs second, so its pid, price, url and
        // button text are the ones that remain.
        if (publishModel != null) {
            pid = publishModel.getPid();
            normalPay();
        }
        if (mortgageModel != null) {
            pid = mortgageModel.getApplicationId();
            mortgagePay();
        }
    }


    //抵押支付需要的payData
    private void mortgagePay() {
        url = Api.URL_PAY_MORTGAGE;
        // Status "3" adds the overdue amount to the regular instalment amount.
        if (mortgageModel.getStatus().equals("3")) {
            price = mortgageModel.getEachMoney() + mortgageModel.getOverdueMoney() + "";
        } else {
            price = mortgageModel.getEachMoney() + "";
        }
        // Amounts above 20000 become a fixed 5000 deposit. For example, 25000 is charged as "5000"
        // with a deposit label, while exactly 20000 is charged in full. parseDouble throws on a
        // non-numeric string.
        if (!TextUtils.isEmpty(price) && Double.parseDouble(price) > 20000) {
            price = "5000";
            btn_pay.setText("支付定金：¥" + "5000.00");
        } else {
            btn_pay.setText("确认支付：¥" + AbMathUtil.roundStr(price, 2));
        }
    }

    //支付需要的payData
    private void normalPay() {
        // A non-empty number means an instalment flow. isByStages separates choosing a plan at
        // purchase time from paying an instalment that is already due.
        if (!StringUtils.isEmpty(number)) {//分期
            if (isByStages) {//分期结算支付
                initArr();
                if ("3".equals(number)) {
                    tv_byStagesDesc.setText(arr[0]);
                    price = publishModel.getSanqiPrice();
                } else if ("6".equals(number)) {
                    tv_byStagesDesc.setText(arr[1]);
                    price = publishModel.getLiuqiPrice();
                } else if ("12".equals(number)) {
                    tv_byStagesDesc.setText(arr[2]);
                    price = publishModel.getShierqiPrice();
                } else {
                    price = publishModel.getSalePrice();
                }
                ll_by_stages.setVisibility(View.VISIBLE);
            } else {//分期套现支付
                if (publishModel.getStatus().equals("3")) {
                    price = publishModel.getEachMoney() + publishModel.getOverdueMoney() + "";
                } else {
                    price = publishModel.getEachMoney() + "";
                }
            }
        } else {
            price = publishModel.getSalePrice();
        }
        // Auction payment overrides whatever price the branches above produced, and it gets no
        // deposit cap.
        if (isAuction) {//竞拍现金支付
            price = publishModel.getOrderPrice();
            url = Api.URL_PAY_AUCTION_SUCCESS_MONEY;
            btn_pay.setText("确认支付：¥" + AbMathUtil.roundStr(price, 2));
        } else {
            if (!StringUtils.isEmpty(number)) {//分期买入支付
                url = Api.URL_PAY_INSTALLMENT;
                btn_pay.setText("确认支付：¥" + AbMathUtil.roundStr(price, 2));
            } else {//一次性支付
                url = Api.URL_PAY_PUBLISH;
                // The 20000 to 5000 deposit cap applies only to one-off payments; instalment and
                // auction amounts are charged as computed.
                if (!TextUtils.isEmpty(price) && Double.parseDouble(price) > 20000) {
                    price = "5000";
                    btn_pay.setText("支付定金：¥" + "5000.00");
                } else {
                    btn_pay.setText("确认支付：¥" + AbMathUtil.roundStr(price, 2));
                }
            }
        }
    }

    //初始化分期付款信息
    private void initArr() {
        // Each label embeds the per-period price from the model, e.g. "分3期，" followed by
        // getSanqiPrice() and "元/期".
        arr[0] = "分3期，" + publishModel.getSanqiPrice() + "元/期";
        arr[1] = "分6期，" + publishModel.getLiuqiPrice() + "元/期";
        arr[2] = "分12期，" + publishModel.getShierqiPrice() + "元/期";
        arr[3] = "不分期";
    }

    /**
     * 一般支付
     */
    public static void startActivity(Context context, PublishModel model, boolean isAuction) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("publishModel", model);
        intent.putExtra("isAuction", isAuction);
        context.startActivity(intent);
    }

    /**
     * 分期付款拍入
     */
    public static void startActivity(Context context, PublishModel model, boolean isByStages, String number) {
        // The cast requires the context to be an Activity, otherwise a ClassCastException is
        // thrown.
        activity = (Activity) context;
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("publishModel", model);
        intent.putExtra("isByStages", isByStages);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    //抵押支付
    public static void startActivity(Context context, MortgageModel mortgageModel) {
        activity = (Activity) context;
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("mortgageModel", mortgageModel);
        context.startActivity(intent);
    }


    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_weixin:
                img_wx_select.setSelected(true);
                img_zfb_select.setSelected(false);
                pay_type = "2";
                break;

            case R.id.rl_by_stages:
                initByStagesDialog();
                break;
            case R.id.layout_zfb:
                img_wx_select.setSelected(false);
                img_zfb_select.setSelected(true);
                pay_type = "1";
                break;
            case R.id.btn_pay:
                // Nothing happens unless both price and pid are set. The button stays disabled
                // until the request callback re-enables it, so repeated taps cannot send duplicate
                // requests.
                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(pid)) {
                    btn_pay.setEnabled(false);
                    if ("1".equals(pay_type)) {
                        ZfbPay(price, pid, pay_type);
                    } else if ("2".equals(pay_type)) {
                        wxPay(price, pid, pay_type);
                    }
                }
                break;
            case R.id.tv_call:
                AbSercicePhoneUtil.toServiceCenter(mContext);
                break;
        }
    }


    /**
     * The popup's items come from arr, which is filled only when the by-stages path ran initArr.
     */
    private void initByStagesDialog() {
        if (dialog == null) {
            dialog = new ItemBottomSelectPopupWindow(this, arr, "取消", stages -> {
                tv_byStagesDesc.setText(stages);
                setByStages(stages);
            });
        }
        dialog.showAtLocation(rl_top);
    }

    /**
     * Keeps number, price and url consistent with the chosen label. The "不分期" label matches none
     * of the tests, so number is cleared and later code treats the order as a one-off payment. No
     * deposit cap is applied on this path.
     */
    private void setByStages(String stages) {
        url = Api.URL_PAY_INSTALLMENT;
        if (stages.contains("分3期")) {
            number = "3";
            price = publishModel.getSanqiPrice();
        } else if (stages.contains("分6期")) {
            number = "6";
            price = publishModel.getLiuqiPrice();
        } else if (stages.contains("分12期")) {
            number = "12";
            price = publishModel.getShierqiPrice();
        } else {
            url = Api.URL_PAY_PUBLISH;
            number = "";
            price = publishModel.getSalePrice();
        }
        btn_pay.setText("确认支付：¥" + AbMathUtil.roundStr(price, 2));
    }


    /**
     * Builds the WeChat request almost entirely from server-supplied fields; packageValue is the
     * only constant. sendReq opens WeChat and returns no payment result here. mHandler only
     * handles Alipay messages, so for WeChat, paySuccess is reached through PushMessage.
     */
    private void wechatPay(PayResponse.WechatPay wxPay) {
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        api.registerApp(wxPay.getAppid());
        PayReq request = new PayReq();

        request.appId = wxPay.getAppid(); //请求appID
        request.partnerId = wxPay.getPartnerid(); //商户号
        request.prepayId = wxPay.getPrepayid();  //预支付交易会话id
        request.packageValue = "Sign=WXPay";//固定值
        request.nonceStr = wxPay.getNoncestr();  //随机字符串
        request.timeStamp = wxPay.getTimestamp(); //时间戳
        request.sign = wxPay.getSign();//签名
        api.sendReq(request);//调起支付功能界面
    }

    /**
     * Both callbacks re-enable the pay button. A response that is not OK shows the server's
     * description, and an OK response without WeChat data does nothing.
     */
    private void wxPay(String price, String pid, String payType) {
        Map<String, String> params = getStringStringMap(price, pid, payType);
        new PayRequest(mContext, url, params, "正在支付...", new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PayResponse>>() {
            @Override
            public void onSuccess(BaseHttpBean<PayResponse> bean) {
                super.onSuccess(bean);
                btn_pay.setEnabled(true);
                if (bean.isOK()) {
                    if (bean == null || bean.getResult() == null) return;
                    PayResponse payResponse = bean.getResult();
                    PayResponse.WechatPay wxPay = payResponse.getWxPay();
                    if (wxPay != null) {
                        wechatPay(wxPay);
                    }
                } else {
                    ToastUtils.showToast(mContext, bean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                btn_pay.setEnabled(true);
                ToastUtils.showToast(mContext, "请求支付失败，请重新尝试");
            }
        }).post();

    }

    /**
     * Chooses one of three parameter sets. Mortgage sends only price, pid and pay type. Instalment
     * adds the login id, instalment id, count and product type. A one-off payment adds the product
     * type. The mortgage check comes first, so number is ignored for mortgages.
     */
    private Map<String, String> getStringStringMap(String price, String pid, String payType) {
        Map<String, String> params;
        if (mortgageModel != null) {
            params = new PayRequest.Builder().build(price, pid, payType);
        } else if (!StringUtils.isEmpty(number)) {
            params = new PayRequest.Builder().build(
                    price, pid,
                    publishModel.getLoginId(),
                    publishModel.getInstallmentId(), number,
                    publishModel.getType(), payType
            );
        } else {
            params = new PayRequest.Builder().build(price, pid, publishModel.getType(), payType);
        }
        return params;
    }


    /**
     * 请求支付服务器，支付宝数据。
     *
     * @param price   价格
     * @param pid     商品id
     */
    private void ZfbPay(String price, String pid, String payType) {
        Map<String, String> params = getStringStringMap(price, pid, payType);
        new PayRequest(mContext, url, params, "正在支付...", new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PayResponse>>() {
            @Override
            public void onSuccess(BaseHttpBean<PayResponse> bean) {
                super.onSuccess(bean);
                btn_pay.setEnabled(true);
                if (AbDataUtils.isSuccess(bean)) {
                    PayResponse response = bean.getResult();
                    payV2(response);
                } else {
                    ToastUtils.showToast(mContext, "" + bean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                btn_pay.setEnabled(true);
                ToastUtils.showToast(mContext, "请求支付失败，请重新尝试");
            }
        }).post();
    }

    /**
     * msg.what values that tell mHandler whether obj holds a payment result or an auth result. In
     * this class only SDK_PAY_FLAG is ever sent.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Every status other than "9000", including a user cancel, ends in the failure
                    // toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showToast(mContext, "支付失败");
                    }
                    break;
                }
                // Both outcomes show a toast containing the auth code; nothing else changes state.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 调起支付宝支付。
     */
    public void payV2(PayResponse response) {
        final String aliPaySign = response.getAliPaySign();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // The true argument asks the SDK to show its own loading indicator. The returned
                // map holds the raw result fields that PayResult parses.
                Map<String, String> result = alipay.payV2(aliPaySign, true);

                // The result map crosses back to the UI thread through mHandler instead of being
                // handled on the worker thread.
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


    /**
     * 支付成功广播。
     */
    @Override
    public void PushMessage(MessageModel model) {
        super.PushMessage(model);
        // Only the refresh_pay_center type is treated as a completed payment here; other types are
        // left to the base class.
        if (model.getType() == MessageModel.refresh_pay_center) {
            paySuccess();
        }
    }

    /**
     * Mortgage payments notify other screens and open the mortgage success page. Listing payments
     * open the generic success page, or for an instalment already due, notify other screens, close
     * the launching screen and open the instalment success page. If both models are set, both
     * blocks run. This activity is not finished here.
     */
    private void paySuccess() {
        if (mortgageModel != null) {
            MessageModel model = new MessageModel();
            model.setType(MessageModel.cancel_order_mine_fragment);
            PushUtils.PushMessage(model);
            MortgagePaySuccessActivity.startActivity(mContext, mortgageModel);
        }
        if (publishModel != null) {
            // A plan chosen here, or a one-off payment (including after picking "不分期"), goes to
            // the generic page with the pay type and the amount actually charged.
            if (isByStages || StringUtils.isEmpty(number)) {
                PaySuccessActivity.startActivity(mContext, pay_type + "", price, true, isByStages);
            } else {

                MessageModel model = new MessageModel();
                model.setType(MessageModel.cancel_order_mine_fragment);
                model.setObject(publishModel);
                PushUtils.PushMessage(model);

                // The launcher is left open when it is the instalment order list itself.
                if (activity != null && !(activity instanceof ByStagesOrderActivity)) {
                    activity.finish();
                }
                //分期付款成功。
                ByStagesPaySuccessActivity.startActivity(mContext, publishModel);
            }
        }
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    @Override
    protected void onDestroy() {
        // Clearing only when finishing keeps the static reference across a configuration-change
        // recreation.
        if (isFinishing()) {
            activity = null;
        }
        super.onDestroy();
    }


}
