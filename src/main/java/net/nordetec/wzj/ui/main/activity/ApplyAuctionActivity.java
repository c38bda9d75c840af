/*
 * Pays the bail for an auction before a bid is placed. The auction bean and bid amount arrive as
 * intent extras, and initData shows the bail amount and builds a PayView over loadingLL wired to a
 * callback. Tapping submit asks the PayView for its selected pay type and routes it through that
 * callback, which stores payChannel in the shared map and calls submit; submit adds auctionId and
 * bidAmount and posts the request. The reply's Alipay sign or WeChat data is handed back to
 * PayView, and a pushed refresh_pay message opens the success page and closes this one.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.PayAuctionParams;
import net.nordetec.wzj.bean.net.PayInfoParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.PayView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 报名参拍
 */
public class ApplyAuctionActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.loadingLL)
    private RelativeLayout loadingLL;
    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;
    @ViewInject(R.id.bt_submit)
    private Button bt_submit;
    @ViewInject(R.id.tv_bailPrice)
    private TextView tv_bailPrice;
    private PayView payView;
    private PayView.PayViewCallBack callBack;
    private AuctionDetailParamsBean info;
    private String auctionPrice;
    /**
     * Shared by the callback and submit, and kept between taps: a pay type other than 1 or 2
     * leaves any earlier payChannel in place.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_auction;
    }

    /**
     * Both extras are read back in initData under the same keys ("info" as a Serializable), so the
     * names must stay in step.
     */
    public static void startActivity(Context context, AuctionDetailParamsBean info, String auctionPrice) {
        Intent intent = new Intent(context, ApplyAuctionActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("auctionPrice", auctionPrice);
        context.startActivity(intent);
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("缴纳保证金");
        setupFillStatusBar(view_status_bar);
        info = (AuctionDetailParamsBean) getIntent().getSerializableExtra("info");
        auctionPrice = getIntent().getStringExtra("auctionPrice");
        // info must be present, so the page has to be opened through startActivity; the "" +
        // prefix turns the bail price into text whatever its type.
        tv_bailPrice.setText("" + info.getBailPrice());
        initPayView();
    }

    @Event(R.id.bt_submit)
    private void pay(View view) {
        // Needs initPayView to have run, since both callBack and payView are set only there.
        callBack.toPay(payView.getPay_type());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    private void submit(final int type) {
        map.put("auctionId", info.getaId());
        map.put("bidAmount", "" + auctionPrice);

        PayAuctionParams param = new PayAuctionParams(mContext, map, "正在请求...", new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PayInfoParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<PayInfoParamsBean> info) {
                super.onSuccess(info);
                // Re-enabled on both success and failure so the user can tap again after either
                // outcome.
                bt_submit.setEnabled(true);
                if (info.isOK()) {
                    if (info.getResult() != null) {
                        // type is the pay type captured in toPay: 1 sends the Alipay sign to
                        // zfbPay, 2 sends the WeChat data to payWcAli, and any other value does
                        // nothing; an OK reply with a null result is also ignored.
                        switch (type) {
                            case 1:
                                payView.zfbPay(info.getResult().getAliPaySign());

                                break;
                            case 2:
                                payView.payWcAli(info.getResult().getWxPay());

                                break;

                            default:
                                break;
                        }
                    }
                } else {
                    ToastUtils.showToast(mContext, info.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                bt_submit.setEnabled(true);
            }
        });
        param.post();
    }


    private void initPayView() {
        callBack = new PayView.PayViewCallBack() {
            @Override
            public void toPay(int payType) {
                // Only 1 and 2 set a channel, but submit runs for every pay type.
                switch (payType) {
                    case 1:
                        map.put("payChannel", "1");
                        break;
                    case 2:
                        map.put("payChannel", "2");
                        break;

                    default:
                        break;
                }
                submit(payType);
            }
        };
        // PayView is given loadingLL, this activity and the callback it will invoke.
        payView = new PayView(loadingLL, ApplyAuctionActivity.this, callBack);
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        // Other message types are left to the superclass handling above.
        if (messageModel.getType() == MessageModel.refresh_pay) {
            AuctionSuccessActivity.startActivity(mContext);//缴纳保证金成功，出价成功页面
            finish();
        }
    }

}
