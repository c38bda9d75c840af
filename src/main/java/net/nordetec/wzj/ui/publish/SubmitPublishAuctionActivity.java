/*
 * Sets up and submits an auction listing for a number passed in by intent. startActivity keeps the
 * calling activity in a static field and sends the number. initData reads the number, binds the
 * views and sets the click handlers. Tapping publish checks the starting price, the bid step and
 * the start time, works out the fee, fills mParams and calls the PayView callback. That callback
 * posts SaveAuctionPublishParams and hands the returned sign to PayView for Alipay or WeChat. A
 * payment-success push then finishes the calling activity and opens PublishSuccessActivity with
 * type 100.
 */
package net.nordetec.wzj.ui.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.basePackage.BaseActivity;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishNumberInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SaveAuctionPublishParams;
import net.nordetec.wzj.bean.net.PayInfoParamsBean;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbDateUtil;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.AbPublishPriceDialog;
import net.nordetec.wzj.view.PayView;
import net.nordetec.wzj.widget.TimeSelector;

/**
 * 发布竞购数据
 */
public class SubmitPublishAuctionActivity extends BaseActivity {
    /**
     * The number being listed, read from the "info" intent extra; it supplies the type, number,
     * description, city and operator.
     */
    private PublishNumberInfo info;
    /**
     * Flat fee band set by cutMoney from the starting price; it is added to the commission.
     */
    private int publishCost;
    private ImageView ivImg;
    private TextView tvName, tv_number_desc, mTextViewLabelPrice;

    /**
     * Icons indexed by type minus one, so type 2 shows the car plate drawable.
     */
    private int[] imgs = {
            R.drawable.home_phone_img,//手机号
            R.drawable.home_car_img,//车牌号
            R.drawable.type_chat_400,//400
            R.drawable.type_chat_other,//其它
            R.drawable.home_fixed_tel_img,//固定电话
            R.drawable.type_chat_dy,//抖音
            R.drawable.type_chat_ks,//快手
            R.drawable.type_chat_yy,//YY
            R.drawable.type_chat_sina,//微博
            R.drawable.type_chat_wx,//微信
            R.drawable.home_qq_img,//QQ
            R.drawable.home_yuming_img,//域名

    };
    private String[] names = {
            "手机号",
            "车牌号",
            "400号码",
            "其他",
            "固话号",
            "抖音号", "快手号", "YY号", "微博号", "微信号", "QQ号",
            "域名"
    };
    private TextView tv_pay_money;//支付金额
    private RelativeLayout loadingLL;
    private PayView payView;
    private PayView.PayViewCallBack callBack;
    private TextView btnPublish;
    private TimeSelector timeSelector;
    private TextView text_start_time, text_end_time;
    private String startTime, endTime;
    private View view_status_bar, layout_add_price;
    /**
     * getData replaces this default with info.type (1..12, or -3 for 飞聊号, shown without icon).
     */
    private int mFlag = 1;
    /**
     * Request body built up across cutMoney, publish and the pay callback. Being a field, it keeps
     * keys from earlier taps, which later taps overwrite.
     */
    private Map<String, String> mParams = new HashMap<>();
    /**
     * The activity that opened this screen, finished by PushMessage after payment; onDestroy
     * clears it once this screen finishes.
     */
    private static Activity activity;
    private PayInfoParamsBean payInfo;
    private TextView phone_product_tv, phone_address_tv, phone_sale_style_tv;
    private Map netMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_publish_auction_acitivity;
    }

    /**
     * getData must run first, because initViews reads info and mFlag.
     */
    @Override
    protected void initData() {
        super.initData();
        getData();
        initViews();
        setDataPublish();
    }

    private void setDataPublish() {
    }

    private TextView text_view_add_price;

    private void initViews() {
        setTitle("设置竞拍信息");
        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvName = (TextView) findViewById(R.id.tv_name);
        view_status_bar = findViewById(R.id.view_status_bar);
        text_view_add_price = (TextView) findViewById(R.id.text_view_add_price);
        layout_add_price = findViewById(R.id.layout_add_price);
        tv_number_desc = (TextView) findViewById(R.id.tv_number_desc);
        mTextViewLabelPrice = (TextView) findViewById(R.id.text_view_label_price);
        loadingLL = (RelativeLayout) findViewById(R.id.loadingLL);
        text_end_time = (TextView) findViewById(R.id.text_end_time);
        text_start_time = (TextView) findViewById(R.id.text_start_time);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        phone_product_tv = (TextView) findViewById(R.id.phone_product_tv);
        phone_address_tv = (TextView) findViewById(R.id.phone_address_tv);
        phone_sale_style_tv = (TextView) findViewById(R.id.phone_sale_style_tv);

        setLabel();
        AppUtils.setupFillStatusBar(view_status_bar);

        // Types of zero or below keep the layout's default image instead of indexing imgs.
        if (mFlag > 0) {
            ivImg.setImageResource(imgs[mFlag - 1]);
        }
        tvName.setText("" + info.number);
        tv_number_desc.setText("号码详情：" + info.describe);
        ((LinearLayout) findViewById(R.id.layout_price)).setOnClickListener(view -> {
            AbPublishPriceDialog.showDialog2(mContext, getSupportFragmentManager(), null, mTextViewLabelPrice);
        });

        layout_add_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bid step is read back from text_view_add_price in the same way.
                AbPublishPriceDialog.showDialog2(mContext, getSupportFragmentManager(), null, text_view_add_price);
            }
        });

        btnPublish = (TextView) findViewById(R.id.sure_rate_btn);
        btnPublish.setOnClickListener(view -> {
            publish();
        });
        btnPublish = (TextView) findViewById(R.id.sure_rate_btn);
        initPayView();

        findViewById(R.id.layout_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTime();
            }
        });
    }

    /**
     * The picker is opened with the current time and the current time plus 48 hours as its two
     * time strings. The chosen start is shown, and the end is set five minutes after it.
     */
    private void initTime() {
        // 年-月-日 时-分
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        startTime = sdf.format(calendar.getTime());
        // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an int before it is added to the
        // long time.
        long time = calendar.getTime().getTime() + 2 * 24 * 60 * 60 * 1000;
        endTime = sdf.format(time);
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // If the chosen string fails to parse, the exception is swallowed and both time
                // fields keep their old text.
                try {
                    Date newTime = AbDateUtil.getDateByFormat(time, "yyyy-MM-dd HH:mm");
                    String newTimeStr = AbDateUtil.getStringByFormat(newTime, "yyyy-MM-dd HH:mm");
                    long timeStart = newTime.getTime();
                    // 结束时间为开始后5分钟
                    String endTimeStr = AbDateUtil.getStringByFormat(timeStart + 5 * 60 * 1000, "yyyy-MM-dd HH:mm");
                    text_start_time.setText("" + newTimeStr);
                    text_end_time.setText("" + endTimeStr);
                } catch (Exception e) {
                }
            }
        }, startTime, endTime);
        timeSelector.setMode(TimeSelector.MODE.YMDHM);
        timeSelector.show(true);
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only when the screen is really closing, not when it is
        // destroyed to be recreated.
        if (isFinishing()) {
            activity = null;
        }
        super.onDestroy();
        if (timeSelector != null) {
            timeSelector = null;
        }
    }

    private void getData() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("info");
        info = (PublishNumberInfo) serializable;
        // mFlag follows the number's type, which sets the icon and the "type" request field.
        mFlag = info.type;
    }

    //设置号码标签
    private void setLabel() {
        phone_address_tv.setVisibility(View.VISIBLE);

        String cityId = info.cityId;
        if (!StringUtils.isEmpty(cityId)) {
            switch (cityId) {
                case "1"://北京
                    phone_address_tv.setText("北京");
                    break;
                case "2"://上海
                    phone_address_tv.setText("上海");
                    break;
                case "3"://天津
                    phone_address_tv.setText("天津");
                    break;
                case "4"://重庆
                    phone_address_tv.setText("重庆");
                    break;
                case "32"://香港
                    phone_address_tv.setText("香港");
                    break;
                case "33"://澳门
                    phone_address_tv.setText("澳门");
                    break;

                default:
                    phone_address_tv.setText(info.cityName);
                    break;
            }
        } else {
            phone_address_tv.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(info.operator)) {
            phone_product_tv.setText(info.operator);
            phone_product_tv.setVisibility(View.VISIBLE);
        } else {
            phone_product_tv.setVisibility(View.GONE);
        }

        // The sale style label is always 竞拍 on this screen.
        phone_sale_style_tv.setText("竞拍");
    }


    /**
     * Checks run in order and stop at the first failure. A price too large for an int is refused
     * with a toast. Example: start 100 with step 10 passes, step 150 is rejected, and step 0 is
     * rejected.
     */
    public void publish() {
        String auctionPrice = mTextViewLabelPrice.getText().toString();
        if(StringUtils.isEmpty(auctionPrice)){
            ToastUtils.showToast(mContext,"请输入起拍价格");
            return;
        }
        String addPrice = text_view_add_price.getText().toString();
        if(StringUtils.isEmpty(addPrice)){
            ToastUtils.showToast(mContext,"请输入加价幅度");
            return;
        }

        int _auctionPrice, _addPrice;
        try {
            _auctionPrice = Integer.parseInt(auctionPrice);
            _addPrice = Integer.parseInt(addPrice);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(mContext, "请输入正确的价格");
            return;
        }
        // Together with the check below, this requires 1 ≤ step ≤ start, so a starting price below
        // 1 can never pass.
        if(_addPrice>_auctionPrice){
            ToastUtils.showToast(mContext,"加价幅度不能大于起拍价");
            return;
        }

        if(_addPrice<1){
            ToastUtils.showToast(mContext,"加价幅度不能小于1元");
            return;
        }

        String startDate = text_start_time.getText().toString();
        if(StringUtils.isEmpty(startDate)){
            ToastUtils.showToast(mContext,"请设定开始时间");
            return;
        }
        // The end time is filled along with the start time by the picker handler, so it gets no
        // check of its own.
        String endDate = text_end_time.getText().toString();
        // cutMoney shows the total to pay and writes money and bailPrice into mParams. Its parse
        // cannot fail here, because the same text was parsed above.
        cutMoney(auctionPrice);


        mParams.put("type", "" + mFlag);

        mParams.put("publishNum", "" + info.number);
        // cityId and operatorType are sent only when present; info does not change, so an earlier
        // value is never left behind.
        if (!StringUtils.isEmpty(info.cityId)) {//有地址
            mParams.put("cityId", "" + info.cityId);
        }
        if (!StringUtils.isEmpty(info.operator)) {//手机
            mParams.put("operatorType", "" + info.operator);
        }
        mParams.put("describer", "" + info.describe);
        mParams.put("auctionPrice", "" + auctionPrice);
        mParams.put("addPrice", "" + addPrice);
        // The picker gives "yyyy-MM-dd HH:mm", so ":00" adds the seconds field.
        mParams.put("startDate", "" + (startDate+":00"));
        mParams.put("endDate",  "" + (endDate+":00"));

        // Submission starts here with the channel currently chosen in PayView; the network call
        // happens in the callback.
        callBack.toPay(payView.getPay_type());
    }

    //计算价格,抽成不能低于5元
    private void cutMoney(String trim) {
        int money = Integer.parseInt(trim);

        // Integer division drops the remainder: 1999 / 100 = 19.
        int cutPrice = money / 100;
        if (cutPrice < 5) {
            cutPrice = 5;
        }
        // Bands: under 1000 gives 5, up to 5000 gives 10, up to 10000 gives 20, up to 100000 gives
        // 30, and anything higher gives 50.
        if (money < 1000) {
            publishCost = 5;
        } else if (money <= 5000) {
            publishCost = 10;
        } else if (money <= 10000) {
            publishCost = 20;
        } else if (money <= 50000) {
            publishCost = 30;
        } else if (money <= 100000) {
            publishCost = 30;
        } else {
            publishCost = 50;
        }
        tv_pay_money.setText("¥" + (publishCost + cutPrice));

        mParams.put("money", "" + (publishCost + cutPrice));
        mParams.put("bailPrice", "" + cutPrice);//抽成
    }

    /**
     * context must be an Activity, since it is cast and kept so it can be finished after payment.
     */
    public static void startActivity(Context context, PublishNumberInfo info) {
        activity = (Activity) context;
        Intent intent = new Intent(context, SubmitPublishAuctionActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * Builds the callback that sends the listing and starts payment, then creates PayView with it.
     * publish calls this same callback directly.
     */
    private void initPayView() {
        callBack = new PayView.PayViewCallBack() {
            @Override
            public void toPay(int type) {
                // 1: 支付宝 2: 微信
                switch (type) {
                    case 1:
                        mParams.put("payChannel", "1");
                        break;
                    case 2:
                        mParams.put("payChannel", "2");
                        break;
                }


                // The button stays disabled until onSuccess or onFail runs, so a second request
                // cannot be sent while one is pending.
                btnPublish.setEnabled(false);

                new SaveAuctionPublishParams(mContext, mParams, "正在发布...",
                        new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PayInfoParamsBean>>() {
                            @Override
                            public void onSuccess(BaseHttpBean<PayInfoParamsBean> data) {
                                super.onSuccess(data);
                                btnPublish.setEnabled(true);
                                // On a successful response, the result's Alipay sign or WeChat
                                // data goes to PayView for the channel chosen before the request.
                                // Otherwise the server's description is shown.
                                if (AbDataUtils.isSuccess(data)) {
                                    Logger.e(data.toString());
                                    payInfo = data.getResult();
                                    switch (type) {
                                        case 1:
                                            payView.zfbPay(data.getResult().getAliPaySign());
                                            break;
                                        case 2:
                                            payView.payWcAli(data.getResult().getWxPay());
                                            break;
                                    }
                                } else {
                                    ToastUtils.showToast(mContext, data.getResultDesc());
                                }
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                btnPublish.setEnabled(true);
                            }
                        }).post();
            }
        };
        // PayView works inside loadingLL and reports the chosen payment type through callBack.
        payView = new PayView(loadingLL, this, callBack);
    }

    /**
     * On a refresh_pay message, the activity that opened this screen is finished if it is still
     * referenced. The success screen then opens with type 100, which shows the continue-publishing
     * text. This screen itself is not finished here.
     */
    @Override
    public void PushMessage(MessageModel messageModel) {//支付成功
        super.PushMessage(messageModel);
        if (messageModel.getType() == MessageModel.refresh_pay) {//支付成功
            if (activity != null) {
                activity.finish();
            }
            PublishSuccessActivity.startActivity(mContext, 100);
        }
    }
}
