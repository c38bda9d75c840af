/*
 * Shows a form where a number of one of twelve kinds, picked by an int flag from the launching
 * intent, gets a description, an operator and a city. The form either starts a new publication or
 * edits an existing auction. initData first reads the intent to choose between an edited model and
 * a saved draft, then builds the views and fills them from whichever source exists, and finally
 * adjusts hints and hides rows for the flag. publish validates the fields, then posts an update
 * when editing or hands a PublishNumberInfo on to SubmitPublishAuctionActivity. Back navigation
 * goes through close, which rebuilds a draft and asks whether to keep or drop it in SqlUtils'
 * store.
 */
package net.nordetec.wzj.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.basePackage.BaseActivity;
import net.nordetec.wzj.bean.CityModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.PublishNumberInfo;
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.UpdatePublisAuctionhParams;
import net.nordetec.wzj.dialog.OptionsDialog;
import net.nordetec.wzj.ui.main.activity.GetProviceActivity;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.SqlUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.MySelfDialog;

public class PublishAuctionActivity extends BaseActivity {
    public static final String TAG_D_TYPE = "TAG_D_TYPE";
    public static final String TAG_OPERATORS = "TAG_OPERATORS";
    private TextView tvName, btnPublish;
    private EditText editTextNumber;
    private EditText editTextNumberDescription;
    private TextView textViewCurrentWordCount;
    private PublishModel mPublishModel;
    private AuctionDetailParamsBean auctionInfo;
    private String number;
    private boolean isShowSaveTip;
    public static final String TAG_PRICE = "TAG_PRICE";
    private String desc;
    private PublishNumberInfo numberInfo;
    private ImageView ivImg;
    /**
     * Parallel tables indexed by mFlag - 1, twelve entries each, so flag 1 selects the phone icon
     * and "手机号" and flag 12 selects the domain icon and "域名".
     */
    private int[] imgs = new int[]{R.drawable.home_phone_img, R.drawable.home_car_img, R.drawable.type_chat_400,
            R.drawable.type_chat_other, R.drawable.home_fixed_tel_img, R.drawable.type_chat_dy, R.drawable.type_chat_ks,
            R.drawable.type_chat_yy, R.drawable.type_chat_sina, R.drawable.type_chat_wx,
            R.drawable.home_qq_img, R.drawable.home_yuming_img};
    private String[] names = new String[]{"手机号", "车牌号", "400号码", "其他",
            "固话号", "抖音号", "快手号", "YY号", "微博号", "微信号", "QQ号", "域名",};
    public static final String TAG_FLAG = "TAG_FLAG";
    private int mFlag = 1; // 1手机号，2车牌号，3 400号码，4其它，5固定电话号, 6抖音号，7快手号, 8YY, 9微博号，10微信号, QQ号(11), 域名(12)
    private PublishNumberInfo publish;
    /**
     * Request body for the update call, filled across several steps: the operator dialog writes
     * operatorType, and publish writes operatorType, cityId, describer and auctionId. The map
     * lives as long as the activity, so keys from an earlier publish attempt remain in place until
     * they are overwritten.
     */
    private Map<String, String> mParams = new HashMap<>();
    private String price;
    private String tv_operators;
    private TextView textViewOperators;
    private LinearLayout layoutOperator;
    private LinearLayout layoutWhichPlace;
    private TextView textViewWhichPlace;
    private CityModel mCityModel;
    private View view_status_bar;
    private int mDType = 100;

    @Override
    protected void initData() {
        super.initData();
        getData();
        initViews();
        setDataPublish();
        setPublish();
        setNumberTv(mFlag);
    }

    /**
     * @param flag    1手机号，2车牌号，4其它
     */
    public static void startActivity(Context context, int flag) {
        Intent intent = new Intent(context, PublishAuctionActivity.class);
        intent.putExtra(TAG_FLAG, flag);
        context.startActivity(intent);
    }

    /**
     * Opens the form to edit a publication; getData replaces the flag with the model's own type.
     */
    public static void startActivity(Context context, PublishModel m, int flag) {
        Intent intent = new Intent(context, PublishAuctionActivity.class);
        intent.putExtra("PublishModel", m);
        intent.putExtra(TAG_FLAG, flag);
        context.startActivity(intent);
    }

    /**
     * Opens the form from auction details; getData copies the bean into a PublishModel, so this
     * path behaves as editing.
     */
    public static void startActivity(Context context, AuctionDetailParamsBean m, int flag) {
        Intent intent = new Intent(context, PublishAuctionActivity.class);
        intent.putExtra("auctionInfo", m);
        intent.putExtra(TAG_FLAG, flag);
        context.startActivity(intent);
    }

    private void initViews() {
        setTitle("编辑号码信息");

        view_status_bar = findViewById(R.id.view_is_not_fill_status_bar);
        ivImg = findViewById(R.id.iv_img);
        tvName = findViewById(R.id.tv_name);

        AppUtils.setupFillStatusBar(view_status_bar);

        // Flags 1 to 12 pick their icon and label, e.g. flag 3 index 2, the 400 number; the auction
        // kinds also offer -3 (飞聊号), which keeps the layout's.
        if (mFlag > 0) {
            ivImg.setImageResource(imgs[mFlag - 1]);
            tvName.setText(names[mFlag - 1] + "");
        }

        editTextNumber = findViewById(R.id.sale_number_edt);
        editTextNumberDescription = findViewById(R.id.sale_number_des_edt);

        textViewCurrentWordCount = findViewById(R.id.text_view_current_word_count);
        // Shows a live character count for the description. publish rejects a description shorter
        // than 15 by the same length() count.
        editTextNumberDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textViewCurrentWordCount.setText(String.valueOf(s.length()));
            }
        });
        textViewOperators = findViewById(R.id.text_view_operators);
        layoutOperator = findViewById(R.id.layout_operator);
        // The chosen label goes both into mParams and onto the screen. publish re-reads the label
        // from the text view, so a label restored from a draft or model also counts as chosen.
        layoutOperator.setOnClickListener(v -> {
            OptionsDialog dialogFragment = OptionsDialog.Companion.getInstance(R.string.title_choose_operator, R.array.label_array_operators);
            dialogFragment.setOnItemClickedListener(position -> {
                String value = getResources().getStringArray(R.array.label_array_operators)[position];
                mParams.put("operatorType", value);
                textViewOperators.setText(value);
            });
            dialogFragment.show(getSupportFragmentManager(), TAG_OPERATORS);
        });

        layoutWhichPlace = findViewById(R.id.gui_shu_di_ll);
        textViewWhichPlace = findViewById(R.id.gui_shu_di_tv);
        layoutWhichPlace.setOnClickListener(v -> chooseWhichPlace());

        btnPublish = findViewById(R.id.sure_rate_btn);
        btnPublish.setOnClickListener(v -> publish());

        // In edit mode the number cannot be changed. publish still validates the number but never
        // adds it to mParams.
        if (mPublishModel != null) {
            editTextNumber.setFocusable(false);
            editTextNumber.setFocusableInTouchMode(false);
            editTextNumber.setEnabled(false);

            btnPublish.setText("确认发布");
        }
    }

    /**
     * When the intent has no flag, it defaults to 1. An auctionInfo extra replaces any
     * PublishModel extra. When a model exists, its type becomes the flag and the draft field
     * publish stays null; otherwise the draft stored for the flag is loaded.
     */
    private void getData() {
        Intent intent = getIntent();
        mFlag = intent.getIntExtra(TAG_FLAG, 1);

        mPublishModel = (PublishModel) intent.getSerializableExtra("PublishModel");

        auctionInfo = (AuctionDetailParamsBean) intent.getSerializableExtra("auctionInfo");
        if (auctionInfo != null) {
            mPublishModel = new PublishModel();

            mPublishModel.setPid(auctionInfo.getaId());
            mPublishModel.setType(auctionInfo.getType());
            mPublishModel.setTypeDesc(auctionInfo.getTypeDesc());
            mPublishModel.setDescribe(auctionInfo.getDescriber());
            mPublishModel.setOperatorType(auctionInfo.getOperatorType());
            mPublishModel.setPublishNum(auctionInfo.getPublishNum());
            mPublishModel.setCityId(auctionInfo.getCityId());
            mPublishModel.setCityName(auctionInfo.getCityName());

        }

        if (mPublishModel != null) {
            mFlag = mPublishModel.getType();
        } else {
            publish = SqlUtils.findPublish(mFlag);
        }

    }

    /**
     * Fills the fields from a draft. This does nothing when editing, because publish is then null.
     */
    private void setPublish() {
        if (publish != null) {
            if (!StringUtils.isEmpty(publish.number)) {
                editTextNumber.setText("" + publish.number);
                AbViewUtils.setSelection(editTextNumber);
            }

            if (!StringUtils.isEmpty(publish.describe)) {
                editTextNumberDescription.setText("" + publish.describe);

            }

            if (!StringUtils.isEmpty(publish.cityId)) {
                mCityModel = new CityModel();
                mCityModel.setCityId(publish.cityId);
                // Ids "1" to "4" rebuild the city with a fixed name, so cityId "2" always gives 上海
                // whatever name the draft stored. Any other id keeps the stored cityName. The
                // label, however, always shows the draft's cityName.
                switch (publish.cityId) {
                    case "4":
                        mCityModel = new CityModel("重庆");
                        mCityModel.setCityId("4");
                        break;
                    case "2":
                        mCityModel = new CityModel("上海");
                        mCityModel.setCityId("2");
                        break;
                    case "1":
                        mCityModel = new CityModel("北京");
                        mCityModel.setCityId("1");
                        break;

                    case "3":
                        mCityModel = new CityModel("天津");
                        mCityModel.setCityId("3");
                        break;

                    default:
                        mCityModel.setCityName(publish.cityName);

                }
                if (!StringUtils.isEmpty(publish.cityName)) {
                    textViewWhichPlace.setText(publish.cityName);
                }
            }

            if (!StringUtils.isEmpty(publish.operator)) {
                textViewOperators.setText(publish.operator);
            }

        }
    }

    /**
     * Fills the fields from the edited model and places the cursor in the number field. This
     * returns at once for a new publication.
     */
    private void setDataPublish() {
        if (mPublishModel == null) {
            return;
        }
        editTextNumber.setText("" + mPublishModel.getPublishNum());
        editTextNumberDescription.setText("" + mPublishModel.getDescribe());
        AbViewUtils.setSelection(editTextNumber);

        if (!StringUtils.isEmpty(mPublishModel.getCityId())) {
            mCityModel = new CityModel();
            mCityModel.setCityId(mPublishModel.getCityId());
            // Uses the same id-to-name mapping as setPublish. Here the label shows mCityModel's
            // name, so ids "1" to "4" always display the fixed name.
            switch (mPublishModel.getCityId()) {
                case "4":
                    mCityModel = new CityModel("重庆");
                    mCityModel.setCityId("4");
                    break;
                case "2":
                    mCityModel = new CityModel("上海");
                    mCityModel.setCityId("2");
                    break;
                case "1":
                    mCityModel = new CityModel("北京");
                    mCityModel.setCityId("1");
                    break;

                case "3":
                    mCityModel = new CityModel("天津");
                    mCityModel.setCityId("3");
                    break;

                default:
                    mCityModel.setCityName(mPublishModel.getCityName());

            }
            if (!StringUtils.isEmpty(mCityModel.getCityName())) {
                textViewWhichPlace.setText(mCityModel.getCityName());
            }
        }

        if (!StringUtils.isEmpty(mPublishModel.getOperatorType())) {
            textViewOperators.setText(mPublishModel.getOperatorType());
        }

    }

    private void chooseWhichPlace() {
        // Request code 10 is the one onActivityResult checks for the picked city.
        IntentUtils.startActivityForResult(this, GetProviceActivity.class, "", "", 10);
    }

    /**
     * Checks run in order: number format for the kind, description present and at least 15
     * characters, operator if its row is visible, then city if its row is visible. The first
     * failure shows a toast and stops, so a 14-character description is rejected before the
     * operator is even looked at.
     */
    public void publish() {
        numberInfo = new PublishNumberInfo();
        numberInfo.type = mFlag;

        number = editTextNumber.getText().toString();
        String numberTip = getNumberTip(number);

        if (numberTip != null) {
            ToastUtils.showToast(this, numberTip);
            return;
        }
        numberInfo.number = number;

        desc = editTextNumberDescription.getText().toString();
        if (StringUtils.isEmpty(desc)) {
            ToastUtils.showToast(this, "请填写描述信息");
            return;
        }
        if (desc.length() < 15) {
            ToastUtils.showToast(this, "描述不能低于15个字");
            return;
        }
        numberInfo.describe = desc;


        if (layoutOperator.getVisibility() == View.VISIBLE) {
            String value = textViewOperators.getText().toString();
            if (StringUtils.isEmpty(value)) {
                ToastUtils.showToast(this, "请选择运营商");
                return;
            }
            numberInfo.operator = value;
            mParams.put("operatorType", value);
        } else {
            // A hidden operator row sends operatorType as null, which overrides any label the
            // dialog stored earlier.
            mParams.put("operatorType", null);
        }

        if (layoutWhichPlace.getVisibility() == View.VISIBLE && mCityModel == null) {
            ToastUtils.showToast(this, "请选择城市");
            return;
        }
        // The city is included whenever one is known, even if its row is hidden, for example a
        // city copied from an edited model.
        if (mCityModel != null) {
            numberInfo.cityId = mCityModel.getCityId();
            numberInfo.cityName = mCityModel.getCityName();
            mParams.put("cityId", mCityModel.getCityId());

        }
        mParams.put("describer", desc);


        // Editing posts mParams as an update keyed by the model's pid. Creating passes numberInfo,
        // which includes the number, on to the submit screen.
        if (mPublishModel != null) {
            mParams.put("auctionId", mPublishModel.getPid());

            new UpdatePublisAuctionhParams(mContext, mParams, "正在修改...", new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                @Override
                public void onSuccess(BaseHttpBean bean) {
                    super.onSuccess(bean);
                    if (bean.isOK()) {
                        ToastUtils.showToast(mContext, "修改成功");

                        // Tells the main screen's first page to refresh before this screen closes.
                        MessageModel m = new MessageModel();
                        m.setType(MessageModel.refresh_main_first_fragment);
                        PushUtils.PushMessage(m);

                        finish();
                    } else {
                        ToastUtils.showToast(mContext, bean.getResultDesc());
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                }

            }).post();
        } else {
            SubmitPublishAuctionActivity.startActivity(mContext, numberInfo);

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10) {
            mCityModel = (CityModel) data.getSerializableExtra("CityModel");
            textViewWhichPlace.setText(mCityModel.getCityName());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs the save prompt and consumes the key so the default handling does not run.
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackAction() {
        close();
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {
        super.release_BaseTitleFragmentActivity();
    }

    /**
     * savePublish rebuilds numberInfo as a draft and sets isShowSaveTip. If nothing was entered,
     * the screen closes without touching the store. "保存" stores the new draft. "不保存" deletes the
     * draft loaded at start, which exists only for new publications.
     */
    private void close() {
        savePublish();
        if (isShowSaveTip) {
            final MySelfDialog selfDialog = new MySelfDialog(mContext);
            selfDialog.setTitle("确认退出发布吗？");
            selfDialog.setMessage("退出后您编辑的信息将会保存到草稿箱");
            selfDialog.setYesOnclickListener("保存", new MySelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    SqlUtils.savePublishHistory(numberInfo);
                    selfDialog.dismiss();
                    finish();
                }
            });
            selfDialog.setNoOnclickListener("不保存", new MySelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    if (publish != null) {
                        SqlUtils.deletePublishHistory(publish);
                    }
                    selfDialog.dismiss();
                    finish();
                }
            });

            selfDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Unlike publish, this performs no validation. Any non-empty field, or any city known while
     * its row is visible, makes the exit prompt appear. The operator counts only while its row is
     * visible, so a hidden row never lands in the draft.
     */
    private void savePublish() {
        isShowSaveTip = false;

        numberInfo = new PublishNumberInfo();
        numberInfo.type = mFlag;

        number = editTextNumber.getText().toString();
        if (!StringUtils.isEmpty(number)) {
            numberInfo.number = number;
            isShowSaveTip = true;
        }
        desc = editTextNumberDescription.getText().toString();
        if (!StringUtils.isEmpty(desc)) {
            numberInfo.describe = desc;
            isShowSaveTip = true;
        }

        if (layoutOperator.getVisibility() == View.VISIBLE) {
            tv_operators = textViewOperators.getText().toString();
            if (!StringUtils.isEmpty(tv_operators)) {
                numberInfo.operator = tv_operators;
                isShowSaveTip = true;
            }
        }

        if (layoutWhichPlace.getVisibility() == View.VISIBLE && mCityModel != null) {
            numberInfo.cityId = mCityModel.getCityId();
            numberInfo.cityName = mCityModel.getCityName();
            isShowSaveTip = true;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_auction_acitivity;
    }

    /**
     * Sets the number field's hint and, for flags 1, 8 and 11, a digits-only input type. This only
     * shows the operator row for flag 1 and only hides rows otherwise: flags 3 and 6 to 12 hide
     * the city row, while 2, 4 and 5 keep it. Any other flag leaves the layout's defaults.
     */
    private void setNumberTv(int flag) {
//        1手机号，2车牌号，3 400号码，4其它, 5固定电话号, 6抖音号，7快手号，8YY号，9微博号，10微信号, 11QQ号，12域名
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
            case 3://400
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
            default:
                break;
        }

    }

    /**
     * Returns a toast message for an unacceptable number, or null when it passes. Flags 1, 2, 3,
     * 5, 6, 7, 10 and 12 use a format check in StringUtils. Flags 4, 8, 9 and 11, and any other
     * value, only require a non-empty string.
     */
    public String getNumberTip(String number) {

        if (mFlag == 1) {
            if (!StringUtils.isMobileNO(number)) {
                return "请输入正确的手机号码";
            }
        } else if (mFlag == 2) {
            if (!StringUtils.isCarNo(number)) {
                return "请输入正确的车牌号";
            }
        } else if (mFlag == 3) {
            if (!StringUtils.is400(number)) {
                return "请输入正确的400电话";
            }
        } else if (mFlag == 4) {
            if (StringUtils.isEmpty(number)) {
                return "请输入号码";
            }
        } else if (mFlag == 5) {
            if (!StringUtils.isNotTelephoneNo(number)) {
                return "请输入正确的固话号";
            }
        } else if (mFlag == 6) {
            if (!StringUtils.isDY(number)) {
                return "请输入正确的抖音号";
            }
        } else if (mFlag == 7) {
            if (!StringUtils.isKS(number)) {
                return "请输入正确的快手号";
            }
        } else if (mFlag == 8) {
            if (StringUtils.isEmpty(number)) {
                return "请输入YY号";
            }
        } else if (mFlag == 9) {
            if (StringUtils.isEmpty(number)) {
                return "请输入微博号";
            }
        } else if (mFlag == 10) {
            if (!StringUtils.isWx(number)) {
                return "请输入正确的微信号";
            }
        } else if (mFlag == 11) {
            if (StringUtils.isEmpty(number)) {
                return "请输入QQ号";
            }
        } else if (mFlag == 12) {
            if (!StringUtils.isURL(number)) {
                return "请输入正确的域名";
            }
        } else {
            if (StringUtils.isEmpty(number)) {
                return "请输入号码";
            }
        }


        return null;
    }
}
