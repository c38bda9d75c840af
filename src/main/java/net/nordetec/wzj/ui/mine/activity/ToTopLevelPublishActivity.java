/*
 * Lets the user pay a fixed price to upgrade one publish, shown as a single display-only row above
 * a payment panel. The PublishModel comes in through the launch Intent and becomes the only item
 * of the list behind MainFirstAdapter. When the user picks a channel in PayView, toPay posts the
 * publish id, the amount and the channel, then hands the returned sign or pay data back to
 * PayView. A pushed message then opens the payment-success screen with the same channel and
 * amount.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.PayInfoParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.PayView;
import net.nordetec.wzj.wxapi.PaySuccessActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 升级到顶级鲸号专区
 */
public class ToTopLevelPublishActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;
    @ViewInject(R.id.payview_ll)
    private LinearLayout payview_ll;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    private PayView payView;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    /**
     * Holds only the PublishModel read in initData, so the adapter always renders exactly one row.
     */
    private List<PublishModel> list = new ArrayList<>();
    private MainFirstAdapter adapter;
    private PublishModel publishModel;
    /**
     * Fixed upgrade amount, sent as the money parameter and also passed to the success screen, so
     * both always show the same figure.
     */
    private String payMoney ="900";
    /**
     * The model travels as a Serializable extra under "publishModel", the same key initData reads
     * back with getSerializableExtra.
     */
    public static void startActivity(Context context,PublishModel publishModel) {
        Intent intent = new Intent(context, ToTopLevelPublishActivity.class);
        intent.putExtra("publishModel",publishModel);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_top_level_publish;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setupFillStatusBar(view_status_bar);
        setTitle("升级到顶级鲸号专区");
        publishModel = (PublishModel) getIntent().getSerializableExtra("publishModel");
        list.add(publishModel);
        // The preview list takes no focus, is disabled and has adapter clicks turned off, so it
        // only displays the publish being upgraded.
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setFocusable(false);
        recycleView.setEnabled(false);
        adapter = new MainFirstAdapter(list,this);
        adapter.setClick(false);
        recycleView.setAdapter(adapter);
        initPay();
    }

    private void initPay() {
       // PayView builds its channel choice inside payview_ll and calls toPay with the chosen
       // channel type.
       payView =  new PayView(payview_ll, this, new PayView.PayViewCallBack() {
            @Override
            public void toPay(int type) {
                Map<String, String> params = new HashMap<>();
                params.put("publishId",publishModel.getPid()+"");
                params.put("money",payMoney+"");//支付金额
                // Type 1 sends payChannel "1" and type 2 sends "2"; any other type sends the
                // request with no payChannel.
                switch (type) {
                    case 1:
                        params.put("payChannel","1");
                        break;
                    case 2:
                        params.put("payChannel","2");

                        break;
                }
                new HttpStringParams(Api.URL_PAY_MONEY_IN_SHOP,mContext, params, null, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean bean) {
                        super.onSuccess(bean);
                        // On a success result the raw bean is parsed into PayInfoParamsBean, and
                        // the same type picks the AliPay sign (1) or the WeChat pay data (2);
                        // otherwise the server's resultDesc is shown as a toast.
                        if (AbDataUtils.isSuccess(bean)){
                            PayInfoParamsBean payInfoParamsBean = AbJsonUtils.parseObject(bean,PayInfoParamsBean.class);
                            switch (type) {
                                case 1:
                                    payView.zfbPay(payInfoParamsBean.getAliPaySign());
                                    break;
                                case 2:
                                    payView.payWcAli(payInfoParamsBean.getWxPay());

                                    break;
                            }
                        }else {
                            ToastUtils.showToast(mContext,bean.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
            }
        });

    }
    @Override
    public void PushMessage(MessageModel msg) {
        super.PushMessage(msg);
        // The end of a payment arrives as a pushed message rather than through toPay, so the
        // success screen opens here with the channel PayView recorded and payMoney.
        if (msg.getType() == MessageModel.refresh_pay_advertisement) {
            PaySuccessActivity.startActivity(mContext,payView.getPay_type()+"",payMoney,false);
        }
    }


    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
