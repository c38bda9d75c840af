/*
 * Shows and submits a form that lists a number or account (phone, plate, 400 line, landline,
 * social handles, domain and more) for rent, sale, purchase request, zero-price, exchange or
 * time-limited deals. Launch extras pick the number kind (mFlag) and the deal kind (mDType).
 * initData reads them, binds views and switches form rows on or off. Later, publish treats each
 * visible row as required and copies its value into the shared mParams map. New listings go to the
 * save endpoint and edits go to the update endpoint with the listing's pid; new time-limited
 * listings first fetch payment data and hand it to PayView, and a pushed pay-refresh message then
 * opens the success screen.
 */
package net.nordetec.wzj.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import net.nordetec.wzj.R;
import net.nordetec.wzj.basePackage.BaseActivity;
import net.nordetec.wzj.bean.CityModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.PayInfoParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.main.activity.GetProviceActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.AbPublishPriceDialog;
import net.nordetec.wzj.utils.dialog.ItemBottomSelectPopupWindow;
import net.nordetec.wzj.view.PayView;

import org.xutils.view.annotation.Event;

/**
 * 发布转让页面
 */
public class PublishNumberActivity extends BaseActivity {

    /**
     * Paired option icons for "instalments" and "pay up front". The stages click handler keeps
     * exactly one of them selected, and setDataPublish sets the first selection.
     */
    private ImageView img_by_stages, img_pay_price;


    /**
     * Created only in initPayView, which runs only when mDType is 6. submit calls it only in that
     * same case.
     */
    private PayView.PayViewCallBack callBack;
    /**
     * Holds the payment fields parsed from a successful time-limited publish response.
     */
    private PayInfoParamsBean bean;

    /**
     * ll_stages is shown only for sales of flag 1 or 5. ll_pay and ll_time_tip are shown only for
     * time-limited deals (mDType 6).
     */
    private LinearLayout ll_stages, ll_pay,ll_time_tip;

    private LinearLayout layout_lease_date, layout_transfer;
    private LinearLayout layout_price;
    private LinearLayout ll_exchange;
    /**
     * Filled either by the city picker result or rebuilt from the edited listing. Null means no
     * city is chosen, and publish rejects that while the city row is visible.
     */
    private CityModel mCityModel;
    /**
     * Read from the price label in publish and kept as a field so the instalment check can compare
     * it with "面议" (negotiable).
     */
    private String price;

    private EditText editTextNumber;
    private EditText et_exchange;
    private TextView tvName;
    /**
     * Indexed by mFlag - 1 for flags 1 to 12 and kept parallel to names; for example, mFlag 3
     * gives imgs[2] and the name "400号码".
     */
    private int[] imgs = {R.drawable.home_phone_img,
            R.drawable.home_car_img, R.drawable.type_chat_400,
            R.drawable.type_chat_other, R.drawable.home_fixed_tel_img,
            R.drawable.type_chat_dy, R.drawable.type_chat_ks,
            R.drawable.type_chat_yy, R.drawable.type_chat_sina,
            R.drawable.type_chat_wx, R.drawable.home_qq_img,
            R.drawable.home_yuming_img};
    private String[] names = {"手机号", "车牌号", "400号码", "其他", "固话号", "抖音号",
            "快手号", "YY号", "微博号", "微信号", "QQ号", "域名"};

    private ImageView ivImg;

    /**
     * Flags 1 to 12 index imgs and names; -1, -2 and -3 are extra handle kinds handled separately.
     * Defaults to 1 and is replaced by an edited listing's type.
     */
    private int mFlag = 1;//当前类型
    private EditText editTextNumberDescription;
    private TextView textViewCurrentWordCount;


    private TextView btnPublish;

    /**
     * Non-null only when launched through the edit overload. It prefills the form and switches
     * publishing to the update endpoint with its pid.
     */
    private PublishModel mPublishModel;//修改跟续费模式 有值


    /**
     * Order matters. getData must come first because initViews and setData read mFlag, mDType and
     * mPublishModel. setDataPublish needs bound views and the ll_exchange visibility that setData
     * sets. setNumberTv runs last, so its row visibility is what publish later checks.
     */
    @Override
    protected void initData() {
        super.initData();
        getData();
        initViews();
        setDataPublish();
        setNumberTv(mFlag);
    }

    private void getData() {
        // Missing flag or deal-kind extras fall back to 1. When a listing is being edited, its own
        // type then overrides the TAG_FLAG value.
        mFlag = getIntent().getIntExtra(TAG_FLAG, 1);
        mDType = getIntent().getIntExtra(TAG_D_TYPE, 1);
        number = getIntent().getStringExtra(TAG_NUMBER);
        mPublishModel = (PublishModel) getIntent().getSerializableExtra(TAG_PUBLISHMODEL);


        if (mPublishModel != null) {
            mFlag = mPublishModel.getType();
        }

    }

    private LinearLayout layoutOperator;
    private TextView textViewOperators;
    private ItemBottomSelectPopupWindow operatorWindow;
    private String[] text;
    private LinearLayout layoutWhichPlace;
    private TextView textViewWhichPlace;
    private ItemBottomSelectPopupWindow leaseWindow;
    private TextView text_lease_date;
    private RelativeLayout loadingLL;
    private TextView text_view_transfer;
    /**
     * Extra keys shared by the startActivity overloads and getData.
     */
    public static final String TAG_FLAG = "TAG_FLAG";
    public static final String TAG_NUMBER = "TAG_NUMBER";
    public static final String TAG_D_TYPE = "TAG_D_TYPE";
    public static final String TAG_PUBLISHMODEL = "publishModel";

    /**
     * Opens an empty form for the given number kind and deal kind.
     */
    public static void startActivity(Context context, int flag, int dType) {
        Intent intent = new Intent(context, PublishNumberActivity.class);
        intent.putExtra(TAG_FLAG, flag);
        intent.putExtra(TAG_D_TYPE, dType);
        context.startActivity(intent);
    }


    /**
     * Also passes a number, which setDataPublish writes into the number field when it is
     * non-empty.
     */
    public static void startActivity(Context context, String number, int flag, int dType) {
        Intent intent = new Intent(context, PublishNumberActivity.class);
        intent.putExtra(TAG_FLAG, flag);
        intent.putExtra(TAG_NUMBER, number);
        intent.putExtra(TAG_D_TYPE, dType);
        context.startActivity(intent);
    }

    /**
     * 编辑模式
     */
    public static void startActivity(Context context, PublishModel mPublishModel, int flag, int dType) {
        // Edit mode: the listing travels as a Serializable extra. Because getData takes mFlag from
        // the listing, the flag argument only matters if the listing is null.
        Intent intent = new Intent(context, PublishNumberActivity.class);
        intent.putExtra(TAG_PUBLISHMODEL, mPublishModel);
        intent.putExtra(TAG_FLAG, flag);
        intent.putExtra(TAG_D_TYPE, dType);
        context.startActivity(intent);
    }

    private void initViews() {
        // Header icon and name come from mFlag; a flag outside 1..12 and -3..-1 leaves the
        // layout's defaults in place.
        ivImg = (ImageView) findViewById(R.id.iv_img);
        img_by_stages = (ImageView) findViewById(R.id.img_by_stages);
        img_pay_price = (ImageView) findViewById(R.id.img_pay_price);

        tvName = (TextView) findViewById(R.id.tv_name);
        // The range check keeps mFlag - 1 inside the twelve-entry imgs and names arrays.
        if (mFlag > 0 && mFlag < 13) {
            ivImg.setImageResource(imgs[mFlag - 1]);
            tvName.setText("" + names[mFlag - 1]);
        } else if (mFlag == -3) {
            ivImg.setImageResource(R.drawable.type_fei_liao);
            tvName.setText("飞聊");
        } else if (mFlag == -2) {
            ivImg.setImageResource(R.drawable.type_ma_tong);
            tvName.setText("马桶MT");
        } else if (mFlag == -1) {
            ivImg.setImageResource(R.drawable.type_duo_shan);
            tvName.setText("多闪");
        }

        loadingLL = (RelativeLayout) findViewById(R.id.loadingLL);
        view_status_bar = findViewById(R.id.view_status_bar);
        editTextNumber = (EditText) findViewById(R.id.sale_number_edt);
        ll_exchange = findViewById(R.id.ll_exchange);
        ll_pay = findViewById(R.id.ll_pay);
        ll_time_tip =findViewById(R.id.ll_time_tip);
        editTextNumberDescription = (EditText) findViewById(R.id.sale_number_des_edt);
        et_exchange = (EditText) findViewById(R.id.et_exchange);
        textViewCurrentWordCount = (TextView) findViewById(R.id.text_view_current_word_count);
        layout_price = (LinearLayout) findViewById(R.id.layout_price);
        layoutWhichPlace = (LinearLayout) findViewById(R.id.gui_shu_di_ll);
        layout_transfer = (LinearLayout) findViewById(R.id.layout_transfer);
        layout_lease_date = (LinearLayout) findViewById(R.id.layout_lease_date);
        ll_stages = findViewById(R.id.ll_stages);
        textViewWhichPlace = (TextView) findViewById(R.id.gui_shu_di_tv);
        btnPublish = (TextView) findViewById(R.id.sure_rate_btn);
        textViewOperators = (TextView) findViewById(R.id.text_view_operators);
        text_lease_date = (TextView) findViewById(R.id.text_lease_date);
        layoutOperator = (LinearLayout) findViewById(R.id.layout_operator);
        mTextViewLabelPrice = (TextView) findViewById(R.id.text_view_label_price);

        text_view_transfer = (TextView) findViewById(R.id.text_view_transfer);

        setData();
    }

    private View view_status_bar;

    private void setData() {
        // Wires listeners and configures rows and title per deal kind, then locks the number field
        // when the edited listing is promoted.
        AppUtils.setupFillStatusBar(view_status_bar);
        editTextNumberDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live character count for the description; publish rejects descriptions under 15
                // characters.
                textViewCurrentWordCount.setText(String.valueOf(s.length()));
            }
        });

        // Deal kinds by title: 1 rent (shows lease date), 2 sell, 3 purchase request, 4 zero-price
        // (hides price), 5 exchange (hides price, shows exchange text), 6 time-limited (payment
        // UI). For 4, 5 and unknown kinds priceDesc stays "", so the price hint is empty.
        if (mDType == 1) {
            priceDesc = getString(R.string.label_price_rate);
            setTitle("发布出租");
            layout_lease_date.setVisibility(View.VISIBLE);
        } else if (mDType == 2) {
            priceDesc = getString(R.string.label_price_sell);
            setTitle("发布出售");
        } else if (mDType == 3) {
            priceDesc = getString(R.string.label_price_want_buy);
            setTitle("发布求购");
        } else if (mDType == 5) {
            layout_price.setVisibility(View.GONE);
            ll_exchange.setVisibility(View.VISIBLE);
            setTitle("发布置换");
        } else if (mDType == 4) {
            layout_price.setVisibility(View.GONE);
            setTitle("发布零元购");
        } else if (mDType == 6) {
            priceDesc = getString(R.string.label_price_time);
            ll_time_tip.setVisibility(View.VISIBLE);
            setTitle("发布限时");

            // When a time-limited listing is edited, the number is locked and the pay row is
            // hidden; publish then sends it to the update endpoint, not the payment flow.
            if (mPublishModel != null) {//编辑
                setEnableFalse();
                ll_pay.setVisibility(View.GONE);
                btnPublish.setText("修改并发布");
            } else {
                ll_pay.setVisibility(View.VISIBLE);
                btnPublish.setText("支付并发布");
            }
            // Must run before any submit for mDType 6, because submit calls callBack.toPay and
            // reads payView.
            initPayView();
        }
        mTextViewLabelPrice.setHint("" + priceDesc);

        layout_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Time-limited deals use the second price dialog. Both dialogs receive
                // mTextViewLabelPrice, whose text publish later reads as the price.
                if (mDType == 6) {
                    AbPublishPriceDialog.showDialog2(mContext, getSupportFragmentManager(), mPublishModel, mTextViewLabelPrice);
                } else
                    AbPublishPriceDialog.showDialog(mContext, getSupportFragmentManager(), mPublishModel, mTextViewLabelPrice);
            }
        });
        layout_lease_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLeaseModel();
            }
        });

        layoutOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initChoiceOperator();
            }
        });

        layoutWhichPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseWhichPlace();
            }
        });


        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // Listings flagged "1" for top, city top, special price or city special price keep their
        // number locked.
        if (mPublishModel != null) {
            if ("1".equals(mPublishModel.getIsTop()) ||
                    "1".equals(mPublishModel.getIsCityTop()) || "1".equals(mPublishModel.getIsSpecialPrice()) ||
                    "1".equals(mPublishModel.getIsCitySpecialPrice())) {
                setEnableFalse();
            }
        }
        // The transfer-method row appears only for mobile numbers (flag 1) that are not rentals;
        // once it is visible, publish requires a choice.
        if (mFlag == 1 && mDType != 1) {
            layout_transfer.setVisibility(View.VISIBLE);
            layout_transfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initChoiceTransfer();

                }
            });
        }
        // The instalment option is offered only when selling flag 1 or flag 5 numbers.
        if (mDType == 2 && (mFlag == 1 || mFlag == 5)) {
            ll_stages.setVisibility(View.VISIBLE);
        }

    }


    @Event(value = {R.id.ll_pay_price, R.id.ll_by_stages})
    private void stages(View view) {
        switch (view.getId()) {
            case R.id.ll_by_stages:
                isStages = true;
                img_pay_price.setSelected(false);
                img_by_stages.setSelected(true);
                break;
            case R.id.ll_pay_price:
                isStages = false;
                img_pay_price.setSelected(true);
                img_by_stages.setSelected(false);
                break;

        }
    }

    /**
     * 运营商
     */
    private void initChoiceOperator() {
        // Purchase requests use a different operator list. The popup is built on the first call
        // and reused, so later calls show the list it was first given.
        if (mDType == 3) {//求购
            text = getResources().getStringArray(R.array.label_array_operators1);
        } else {//出租 出售 置换
            text = getResources().getStringArray(R.array.label_array_operators);
        }
        if (null == operatorWindow) {

            operatorWindow = new ItemBottomSelectPopupWindow(PublishNumberActivity.this, text, "取消",
                    new ItemBottomSelectPopupWindow.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(String selectedText) {
                            textViewOperators.setText(selectedText);
                        }
                    });
        }

        operatorWindow.showAtLocation(loadingLL);
    }

    /**
     * 过户类型
     */
    private void initChoiceTransfer() {
        // Built lazily on the first call and then reused; the chosen text goes into
        // text_view_transfer, which publish reads.
        String[] text = PublishNumberActivity.this.getResources().getStringArray(R.array.label_array_transfer);
        if (transferWindow == null) {
            transferWindow = new ItemBottomSelectPopupWindow(PublishNumberActivity.this, text, "取消",
                    new ItemBottomSelectPopupWindow.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(String selectedText) {
                            text_view_transfer.setText(selectedText);
                        }
                    });
        }
        transferWindow.showAtLocation(loadingLL);
    }

    private ItemBottomSelectPopupWindow transferWindow;

    private void initLeaseModel() {
        // The lease-length popup follows the same lazy pattern; the choice fills text_lease_date,
        // which is required for rentals.
        String[] text = PublishNumberActivity.this.getResources().getStringArray(R.array.label_array_lease_date);
        if (null == leaseWindow) {
            leaseWindow = new ItemBottomSelectPopupWindow(PublishNumberActivity.this, text, "取消",
                    new ItemBottomSelectPopupWindow.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(String selectedText) {
                            text_lease_date.setText(selectedText);
                        }
                    });
        }
        leaseWindow.showAtLocation(loadingLL);

    }

    private void setEnableFalse() {
        // Clearing focusability as well as enabled state stops the number field from being edited
        // or focused by touch.
        editTextNumber.setFocusable(false);
        editTextNumber.setFocusableInTouchMode(false);
        editTextNumber.setEnabled(false);
    }


    /**
     * Request parameters shared by publish, the instalment dialog and the pay callback. Entries
     * from an earlier attempt stay until overwritten; for example, cityId stays after a failed
     * validation.
     */
    private HashMap<String, String> mParams = new HashMap<>();

    private void setDataPublish() {
        // When both a number extra and an edited listing are present, the listing's number is
        // written second and wins.
        if (!StringUtils.isEmpty(number)) {
            editTextNumber.setText("" + number);
            AbViewUtils.setSelection(editTextNumber);
        }

        if (mPublishModel != null) { //出租 出售 置换 求购
            editTextNumberDescription
                    .setText("" + mPublishModel.getDescribe());
            editTextNumber.setText("" + mPublishModel.getPublishNum());
            AbViewUtils.setSelection(editTextNumber);

            // A negotiable listing shows the board string resource instead of a number; otherwise
            // the raw sale price is shown.
            if ("面议".equals(mPublishModel.getSalePriceType())) {
                mTextViewLabelPrice.setText(R.string.label_board_face_to_face);
            } else {
                mTextViewLabelPrice.setText("" + mPublishModel.getSalePrice());
            }
            // Depends on setData having already made ll_exchange visible for exchange deals.
            if (ll_exchange.getVisibility() == View.VISIBLE) {
                //置换
                et_exchange.setText("" + mPublishModel.getExchangeDesc());
            }
            // City ids "1" to "4" are rebuilt with fixed names (for example, "2" becomes 上海). Any
            // other id keeps the server's city name on the first CityModel. An empty name leaves
            // the label unchanged.
            if (!StringUtils.isEmpty(mPublishModel.getCityId())) {
                mCityModel = new CityModel();

                mCityModel.setCityId(mPublishModel.getCityId());
                switch (mPublishModel.getCityId()) {
                    case "1":
                        mCityModel = new CityModel("北京");
                        mCityModel.setCityId("1");
                        break;
                    case "2":
                        mCityModel = new CityModel("上海");
                        mCityModel.setCityId("2");
                        break;
                    case "3":
                        mCityModel = new CityModel("天津");
                        mCityModel.setCityId("3");
                        break;
                    case "4":
                        mCityModel = new CityModel("重庆");
                        mCityModel.setCityId("4");
                        break;
                    default:
                        mCityModel.setCityName(mPublishModel.getCityName());
                        break;
                }

                if (!StringUtils.isEmpty(mCityModel.getCityName()))
                    textViewWhichPlace.setText(mCityModel.getCityName());

            }
            if (!StringUtils.isEmpty(mPublishModel.getOperatorType())) {
                textViewOperators.setText(mPublishModel.getOperatorType());
            }

            if (!StringUtils.isEmpty(mPublishModel.getChangeWay())) {
                text_view_transfer.setText(mPublishModel.getChangeWay());
            }
            if (!StringUtils.isEmpty(mPublishModel.getLeaseTime())) {
                text_lease_date.setText(mPublishModel.getLeaseTime());
            }
            // Restores the payment option: "1" selects instalments, and anything else selects pay
            // up front, the same as a new listing with isStages false.
            if ("1".equals(mPublishModel.getIsByStages())) {//分期
                isStages = true;
                img_by_stages.setSelected(true);
            } else {
                isStages = false;
                img_pay_price.setSelected(true);
            }
        } else {
            img_pay_price.setSelected(true);
        }

    }


    private void chooseWhichPlace() {
        // 请求码 10：选择城市
        IntentUtils.startActivityForResult(this,
                GetProviceActivity.class, "", "", 10);

    }

    private String number, priceDesc = "";
    /**
     * Sent as isByStages "1" or "0" when the instalment row is visible. When true, it also routes
     * publish through the confirmation dialog.
     */
    private boolean isStages;//true:分期 false:先支付

    public void publish() {
        // Validates each field in a fixed order; the first failure shows a toast and returns,
        // leaving earlier entries in mParams. Only visible rows are checked and sent. After that
        // come the fixed fields, then either the instalment dialog or a direct update or submit.
        String publishNum = editTextNumber.getText().toString();

        // 号码处理
        String numberTip = getNumberTip(publishNum);
        if (numberTip != null) {
            ToastUtils.showToast(PublishNumberActivity.this, numberTip);
            return;
        }

        // 描述处理
        String describe = editTextNumberDescription.getText().toString();
        // The description must be non-empty and at least 15 characters long.
        if (StringUtils.isEmpty(describe)) {
            ToastUtils.showToast(PublishNumberActivity.this, "请填写描述信息");
            return;
        } else if (describe.length() < 15) {
            ToastUtils.showToast(PublishNumberActivity.this, "描述不能低于15个字");
            return;
        }

        // 运营商处理
        if (layoutOperator.getVisibility() == View.VISIBLE) {
            String operator = textViewOperators.getText().toString();
            if (StringUtils.isEmpty(operator)) {
                ToastUtils.showToast(this, "请选择运营商");
                return;
            } else {
                mParams.put("operatorType", operator);
            }
        } else {
            mParams.put("operatorType", null);
        }

        // 价格
        if (layout_price.getVisibility() == View.VISIBLE) {//1.出租 2.出售 零元购 不显示

            price = mTextViewLabelPrice.getText().toString();
            String priceType;
            if ("面议".equals(price)) {
                priceType = "4";
                mParams.put("salePrice", "面议");
            } else {
                if (StringUtils.isEmpty(price)) {
                    ToastUtils.showToast(this, "请填写价格");
                    return;
                } else {
                    // The label text is parsed as a long, so the price dialogs must leave plain
                    // digits or "面议" in it.
                    long longPrice = Long.parseLong(price);
                    if (longPrice < 5000) {
                        priceType = "1";

                    } else if (longPrice >= 5000 && longPrice < 30000) {
                        priceType = "2";
                    } else {
                        priceType = "3";
                    }
                    mParams.put("salePrice", price);
                }
            }
            mParams.put("salePriceType", priceType);
        } else {//秒换 置换 价格默认 小于5000
            mParams.put("salePrice", "0");
            mParams.put("salePriceType", "1");
        }

        // 所在位置==========选择城市
        if ((layoutWhichPlace.getVisibility() == View.VISIBLE)
                && (mCityModel == null)) {
            ToastUtils.showToast(PublishNumberActivity.this, "请选择城市");
            return;
        }
        if (mCityModel != null) {
            mParams.put("cityId", mCityModel.getCityId());
        }

        //置换
        if (ll_exchange.getVisibility() == View.VISIBLE) {
            String exchangeDes = et_exchange.getText().toString();
            if (StringUtils.isEmpty(exchangeDes)) {
                ToastUtils.showToast(this, "请填写置换描述");
                return;
            } else {
                mParams.put("exchangeDesc", exchangeDes);
            }
        }
        //分期
        if (ll_stages.getVisibility() == View.VISIBLE) {//1:分期 0:不分期
            if ("面议".equals(price)) {//面议不能分期
                if (isStages) {
                    ToastUtils.showToast(this, "面议不能分期");
                    return;
                }
            }
            mParams.put("isByStages", isStages ? "1" : "0");
        }

        //过户类型
        if (layout_transfer.getVisibility() == View.VISIBLE) {
            String transferType = text_view_transfer.getText().toString();
            if (StringUtils.isEmpty(transferType)) {
                ToastUtils.showToast(this, "请选择过户方式");
                return;
            } else {
                mParams.put("changeWay", transferType);
            }
        }

        // 出租类型  出租
        if (layout_lease_date.getVisibility() == View.VISIBLE) {
            String leaseTime = text_lease_date.getText().toString();
            if (StringUtils.isEmpty(leaseTime)) {
                ToastUtils.showToast(this, "请选择过出租日期");
                return;
            } else {
                mParams.put("leaseTime", leaseTime);
            }
        }
        // Fields sent on every publish; isCanTransfer is always "0".
        mParams.put("type", mFlag + "");
        mParams.put("dType", mDType + "");
        mParams.put("publishNum", publishNum);
        mParams.put("describe", describe);
        mParams.put("isCanTransfer", "0");
        // Instalments first show the agreement dialog, whose confirm button takes the same
        // update-or-submit branch as below.
        if (isStages) {
            showByStagesTip();
        } else {
            if (mPublishModel != null) {
                mParams.put("pid", mPublishModel.getPid());
                AbPublishUtils.updatePublish(mContext, Api.URL_UPDATE_PUBLISH, false, mParams);
            } else {
                submit(mParams);
            }
        }


    }

    private void submit(HashMap mParams) {
        // Time-limited listings go through the payment callback using payView's selected pay type;
        // every other deal kind posts straight to the save endpoint.
        if (6 == mDType) {
            //限时另走一套接口
            callBack.toPay(payView.getPay_type());
        } else {
            AbPublishUtils.submitPublish(mContext, Api.URL_SAVE_PUBLISH, false, mParams);
        }
    }

    private void showByStagesTip() {
        // Shows the instalment agreement text from the user info when it is non-empty, otherwise
        // the layout's own text. Cancel only dismisses; confirm dismisses and then updates an
        // edited listing or submits a new one.
        String fqxy = Constant.getUserInfo().getFqxy();
        View v = View.inflate(mContext, R.layout.pop_publish_by_stages_tip, null);

        TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
        if (!StringUtils.isEmpty(fqxy)) {
            tvContent.setText("" + fqxy);
        }
        v.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbDialogUtil.dismiss();
                    }
                });
        v.findViewById(R.id.bt_submit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbDialogUtil.dismiss();
                        if (mPublishModel != null) {
                            mParams.put("pid", mPublishModel.getPid());
                            AbPublishUtils.updatePublish(mContext, Api.URL_UPDATE_PUBLISH, false, mParams);
                        } else {
                            submit(mParams);
                        }
                    }
                });
        AbDialogUtil.showAlertDialog(v, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 10 is handled: the picked CityModel replaces any
        // earlier city and its name fills the label.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    mCityModel = (CityModel) data.getSerializableExtra("CityModel");
                    textViewWhichPlace.setText(mCityModel.getCityName());
                    break;

                default:
                    break;
            }
        }
    }

    // 处理号码
    public String getNumberTip(String publishNum) {
        // Returns the toast message for an invalid number, or null when the number passes. Flags
        // 1, 2, 3, 5, 6, 7, 10, 12 and -1 use StringUtils format checks; flags 4, 8, 9, 11, -2, -3
        // and unknown flags only require a non-empty value.
        if (mFlag == 1) { // 手机号
            if (!StringUtils.isMobileNO(publishNum)) {
                return "请输入正确的手机号码";
            }
        } else if (mFlag == 2) {
            if (!StringUtils.isCarNo(publishNum)) {
                return "请输入正确的车牌号";
            }
        } else if (mFlag == 3) {
            if (!StringUtils.is400(publishNum)) {
                return "请输入正确的400电话";
            }
        } else if (mFlag == 4) {
            if (StringUtils.isEmpty(publishNum)) {
                return "请输入号码";
            }
        } else if (mFlag == 5) {
            if (!StringUtils.isNotTelephoneNo(publishNum)) {
                return "请输入正确的固话号";
            }
        } else if (mFlag == 6) {
            if (!StringUtils.isDY(publishNum)) {
                return "请输入正确的抖音号";
            }
        } else if (mFlag == 7) {
            if (!StringUtils.isKS(publishNum)) {
                return "请输入正确的快手号";
            }
        } else if (mFlag == 8) {
            if (StringUtils.isEmpty(publishNum)) {
                return "请输入YY号";
            }
        } else if (mFlag == 9) {
            if (StringUtils.isEmpty(publishNum)) {
                return "请输入微博号";
            }
        } else if (mFlag == 10) {
            if (!StringUtils.isWx(publishNum)) {
                return "请输入正确的微信号";
            }
        } else if (mFlag == 11) {
            if (StringUtils.isEmpty(publishNum)) {
                return "请输入QQ号";
            }
        } else if (mFlag == 12) {
            if (!StringUtils.isURL(publishNum)) {
                return "请输入正确的域名";
            }
        } else if (mFlag == -1) {
            if (!StringUtils.isDS(publishNum)) {
                return "请输入正确的多闪号";
            }
        } else if (mFlag == -2) {
            if (StringUtils.isEmpty(publishNum)) {
                return "请输入正确的马桶MT号";
            }
        } else if (mFlag == -3) {
            if (StringUtils.isEmpty(publishNum)) {
                return "请输入正确的飞聊号";
            }
        } else {
            if (StringUtils.isEmpty(publishNum)) {
                return "请输入号码";
            }
        }

        return null;
    }

    private int mDType;

    private void setNumberTv(int flag) {
        // Sets the hint and input type for each flag and hides rows that publish then skips. Only
        // flag 1 shows the operator row. Flags 1, 2, 4 and 5 keep the city row; the others with a
        // case here hide it. Unknown flags change nothing.
        switch (flag) {
            case 1:
                editTextNumber.setHint(R.string.hint_cellphone);
                editTextNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                layoutOperator.setVisibility(View.VISIBLE);
                break;
            case 2:
                editTextNumber.setHint(R.string.hint_car_number);
                layoutOperator.setVisibility(View.GONE);
                break;
            case 3:
                editTextNumber.setHint(R.string.hint_400);
                layoutWhichPlace.setVisibility(View.GONE);
                layoutOperator.setVisibility(View.GONE);
                break;
            case 4:
                editTextNumber.setHint(R.string.hint_number);
                layoutOperator.setVisibility(View.GONE);
                break;
            case 5:
                editTextNumber.setHint(R.string.hint_telephone);
                layoutOperator.setVisibility(View.GONE);
                break;
            case 6:
                editTextNumber.setHint("请输入抖音号");
                layoutWhichPlace.setVisibility(View.GONE);
                layoutOperator.setVisibility(View.GONE);
                break;
            case 7:
                editTextNumber.setHint("请输入快手号");
                layoutWhichPlace.setVisibility(View.GONE);
                layoutOperator.setVisibility(View.GONE);
                break;
            case 8:
                editTextNumber.setHint("请输入YY号");
                editTextNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                layoutWhichPlace.setVisibility(View.GONE);
                layoutOperator.setVisibility(View.GONE);
                break;
            case 9:
                editTextNumber.setHint("请输入微博号");
                layoutWhichPlace.setVisibility(View.GONE);
                layoutOperator.setVisibility(View.GONE);
                break;
            case 10:
                editTextNumber.setHint("请输入微信号");
                layoutWhichPlace.setVisibility(View.GONE);
                layoutOperator.setVisibility(View.GONE);
                break;
            case 11:
                editTextNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                editTextNumber.setHint("请输入QQ号");
                layoutWhichPlace.setVisibility(View.GONE);
                layoutOperator.setVisibility(View.GONE);
                break;
            case 12:
                editTextNumber.setHint("请输入域名");
                layoutWhichPlace.setVisibility(View.GONE);
                layoutOperator.setVisibility(View.GONE);
                break;
            case -1:
                editTextNumber.setHint("请输入多闪号");
                layoutWhichPlace.setVisibility(View.GONE);
                layoutOperator.setVisibility(View.GONE);
                break;
            case -2:
                editTextNumber.setHint("请输入马桶MT号");
                layoutWhichPlace.setVisibility(View.GONE);
                layoutOperator.setVisibility(View.GONE);
                break;
            case -3:
                editTextNumber.setHint("请输入飞聊号");
                layoutWhichPlace.setVisibility(View.GONE);
                layoutOperator.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    private PayView payView;

    private void initPayView() {
        // toPay sets payChannel "1" or "2" from the pay type and posts mParams to the time-limited
        // pay endpoint. On success it parses PayInfoParamsBean and passes getAliPaySign to zfbPay
        // for type 1 or getWxPay to payWcAli for type 2. Any other type sets no channel and starts
        // no payment.
        callBack = new PayView.PayViewCallBack() {
            @Override
            public void toPay(int type) {
                switch (type) {
                    case 1:
                        mParams.put("payChannel", "1");
                        break;
                    case 2:
                        mParams.put("payChannel", "2");
                        break;
                    default:
                        break;
                }
                new HttpStringParams(Api.URL_PAY_PUBLISH_TIME_LIMIT, mContext, mParams, "正在发布...", new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean bean) {
                        super.onSuccess(bean);
                        // Re-enables the publish button whether the server accepts or rejects the
                        // request; onFail does the same.
                        btnPublish.setEnabled(true);
                        if (AbDataUtils.isSuccess(bean)) {
                            PublishNumberActivity.this.bean = AbJsonUtils.parseObject(bean, PayInfoParamsBean.class);
                            switch (type) {
                                case 1:
                                    payView.zfbPay(PublishNumberActivity.this.bean.getAliPaySign());
                                    break;
                                case 2:
                                    payView.payWcAli(PublishNumberActivity.this.bean.getWxPay());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            ToastUtils.showToast(mContext, bean.getResultDesc());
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
        // PayView is anchored on loadingLL, the same root view the bottom popups use.
        payView = new PayView(loadingLL, PublishNumberActivity.this, callBack);

    }

    private TextView mTextViewLabelPrice;

    @Override
    public void PushMessage(MessageModel mMessageModel) {
        super.PushMessage(mMessageModel);
        if (mMessageModel.getType() == MessageModel.refresh_pay) {
            //支付成功跳出
            PublishSuccessActivity.startActivity(mContext,mDType);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_sale_new_acitivity;
    }
}
