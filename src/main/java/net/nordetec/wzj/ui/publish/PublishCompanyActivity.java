/*
 * Runs the form for publishing a company listing, or editing one passed in as a PublishModel, and
 * sends it through AbPublishUtils. initData reads the intent extras, then initViews sets the
 * headers and the share-percentage handling, and setData builds the three label lists, pre-fills
 * fields from the model and marks its stored choices. Adapter callbacks, text watchers, the price
 * dialog and the city picker result fill shared fields such as type_value, pay_value, alien_shares
 * and mCityModel. The confirm button's publish reads those fields, checks them in a fixed order
 * and posts mParams to the save or the update endpoint.
 */
package net.nordetec.wzj.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.basePackage.BaseActivity;
import net.nordetec.wzj.bean.CityModel;
import net.nordetec.wzj.bean.OtherLabelInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.main.activity.GetProviceActivity;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.AbPublishPriceDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类的介绍：发布公司
 */
public class PublishCompanyActivity extends BaseActivity {
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.loadingLL)
    RelativeLayout loadingLL;
    @ViewInject(R.id.et_type_value)
    EditText et_type_value;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.tv_xing)
    TextView tv_xing;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.et_capital_value)
    EditText et_capital_value;
    /**
     * Despite its name, this list shows the capital-type labels backed by typeAdapter, not
     * amounts.
     */
    @ViewInject(R.id.recycle_capital)
    RecyclerView recycle_capital;

    /**
     * Holds the share-transfer percentage, shown with percentStr appended whenever the field is
     * re-rendered.
     */
    @ViewInject(R.id.et_alien_shares_value)
    EditText et_alien_shares_value;
    @ViewInject(R.id.recycle_assets)
    RecyclerView recycle_assets;
    @ViewInject(R.id.tv_price_value)
    TextView tv_price_value;
    @ViewInject(R.id.recycle_pay_duty)
    RecyclerView recycle_pay_duty;
    @ViewInject(R.id.tv_address_value)
    TextView tv_address_value;
    @ViewInject(R.id.text_view_current_word_count)
    TextView text_view_current_word_count;
    @ViewInject(R.id.et_desc)
    EditText et_desc;
    @ViewInject(R.id.tv_address_key)
    TextView tv_address_key;
    @ViewInject(R.id.tv_desc_key)
    TextView tv_desc_key;
    @ViewInject(R.id.tv_price_key)
    TextView tv_price_key;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;
    @ViewInject(R.id.ll_address)
    LinearLayout ll_address;
    @ViewInject(R.id.ll_pay_duty)
    LinearLayout ll_pay_duty;
    @ViewInject(R.id.ll_assets)
    LinearLayout ll_assets;

    /**
     * Backs assetsLabel; publish reads its getSelect result to build the assets parameter.
     */
    private PublishMultipleLabelAdapter multipleAdapter;
    /**
     * Backs typeLabel; its select listener writes the chosen label into type_value.
     */
    private PublishSingleLabelAdapter typeAdapter;
    private PublishSingleLabelAdapter payAdapter;
    private String[] names = new String[]{"手机号", "车牌号", "400号码", "其他", "固话号", "抖音号", "快手号", "YY号", "微博号", "微信号", "QQ号", "域名"};
    private int[] imgs = new int[]{R.drawable.home_phone_img, R.drawable.home_car_img, R.drawable.type_chat_400,
            R.drawable.type_chat_other, R.drawable.home_fixed_tel_img, R.drawable.type_chat_dy, R.drawable.type_chat_ks,
            R.drawable.type_chat_yy, R.drawable.type_chat_sina, R.drawable.type_chat_wx, R.drawable.home_qq_img,
            R.drawable.home_yuming_img};
    /**
     * Stays null until filled from an edited model's cityId or from the city picker result;
     * publish stops while it is null.
     */
    private CityModel mCityModel;

    /**
     * These cached values are filled by adapter listeners, the share watcher, list pre-selection
     * or publish itself, and publish checks several of them before sending.
     */
    private String company_name;
    private String capital_value;
    private String type_value;
    private String alien_shares;
    private String assets_value;
    private String pay_value;

    public static final String TAG_FLAG = "TAG_FLAG";
    public static final String TAG_OPERATORS = "TAG_OPERATORS";
    public static final String TAG_D_TYPE = "TAG_D_TYPE";
    public static final String TAG_PRICE = "TAG_PRICE";
    /**
     * Read from TAG_FLAG with default 1 and sent as the "type" parameter.
     */
    private int mFlag = 1;
    private PublishModel mPublishModel;
    private int mDType;//默认是2
    /**
     * One map is kept for the whole activity, so a later publish overwrites the same keys.
     */
    private HashMap<String, String> mParams = new HashMap<>();
    private List<OtherLabelInfo> typeLabel = new ArrayList<>();
    private List<OtherLabelInfo> payLabel = new ArrayList<>();
    private List<OtherLabelInfo> assetsLabel = new ArrayList<>();
    /**
     * Display suffix of two spaces plus a percent sign, added after the share number.
     */
    private String percentStr = "  %";

    @Override
    protected void initData() {
        // getData must come before initViews, because setData and the list builders read
        // mPublishModel.
        super.initData();
        getData();
        initViews();
    }

    /**
     * Refills typeLabel from the string-array resource with one label per entry; only an entry
     * equal to the model's isPaidIn is marked selected and copied into type_value, so an edit
     * passes publish's type check without a new tap. For example, if isPaidIn equals the second
     * entry, the flags are false, true, false and so on.
     */
    private void initTypeList(int arrayId) {
        if (typeLabel.size() > 0)
            typeLabel.clear();
        String[] typeArray = getResources().getStringArray(arrayId);
        for (int i = 0; i < typeArray.length; i++) {
            if (mPublishModel != null)
                if (typeArray[i].equals(mPublishModel.isPaidIn())) {
                    type_value = typeArray[i];
                    typeLabel.add(new OtherLabelInfo(true, typeArray[i]));
                } else {
                    typeLabel.add(new OtherLabelInfo(false, typeArray[i]));
                }

            else
                typeLabel.add(new OtherLabelInfo(false, typeArray[i]));
        }
        // typeAdapter is created in setData before this runs; calling this earlier would meet a
        // null adapter.
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Works like initTypeList, but matches the model's getTaxType and seeds pay_value.
     */
    private void initPayList(int arrayId) {
        if (payLabel.size() > 0)
            payLabel.clear();
        String[] typeArray = getResources().getStringArray(arrayId);
        for (int i = 0; i < typeArray.length; i++) {
            if (mPublishModel != null)
                if (typeArray[i].equals(mPublishModel.getTaxType())) {
                    pay_value = typeArray[i];
                    payLabel.add(new OtherLabelInfo(true, typeArray[i]));
                } else {
                    payLabel.add(new OtherLabelInfo(false, typeArray[i]));
                }

            else
                payLabel.add(new OtherLabelInfo(false, typeArray[i]));
        }
        payAdapter.notifyDataSetChanged();
    }

    /**
     * Refills assetsLabel. An item is selected when it equals any part of the model's assets
     * string split on "、". For example, stored "A、B" against entries A, C, B gives true, false,
     * true.
     */
    private void initAssetsList(int arrayId) {
        if (assetsLabel.size() > 0)
            assetsLabel.clear();
        String[] typeArray = getResources().getStringArray(arrayId);
        for (int i = 0; i < typeArray.length; i++) {
            if (mPublishModel != null) {
                // Each array item adds exactly one label, selected
                // only if some stored asset equals it.
                boolean unmatched = true;
                if (!StringUtils.isEmpty(mPublishModel.getAssets())) {
                    // "、" is the same separator that publish uses to join the selected assets.
                    String[] split = mPublishModel.getAssets().split("、");
                    for (int j = 0; j < split.length; j++) {
                        if (split[j].equals(typeArray[i])) {
                            unmatched = false;
                            // Here assets_value ends up holding only the last match; publish
                            // rebuilds it from the adapter's selection.
                            assets_value = typeArray[i];
                            assetsLabel.add(new OtherLabelInfo(true, typeArray[i]));
                            break;
                        } else {
                            unmatched = true;
                        }
                    }
                }
                if (unmatched)
                    assetsLabel.add(new OtherLabelInfo(false, typeArray[i]));
            } else {
                assetsLabel.add(new OtherLabelInfo(false, typeArray[i]));
            }
        }
        multipleAdapter.notifyDataSetChanged();
    }

    /**
     * With no extras, mFlag is 1 and mDType is 2; mPublishModel is null for a new listing, and
     * that chooses blank fields and the save endpoint.
     */
    private void getData() {
        mFlag = getIntent().getIntExtra(TAG_FLAG, 1);
        mDType = getIntent().getIntExtra(TAG_D_TYPE, 2);//默认是2
        mPublishModel = (PublishModel) getIntent().getSerializableExtra("PublishModel");
    }

    /**
     * Opens an empty form for a new listing.
     */
    public static void startActivity(Context context, int flag, int dType) {
        Intent intent = new Intent(context, PublishCompanyActivity.class);
        intent.putExtra(TAG_FLAG, flag);
        intent.putExtra(TAG_D_TYPE, dType);
        context.startActivity(intent);
    }

    /**
     * Opens the form in edit mode: the model goes under the "PublishModel" key that getData reads,
     * and it later supplies the pid for the update call.
     */
    public static void startActivity(Context context, PublishModel publishModel, int flag, int dType) {
        Intent intent = new Intent(context, PublishCompanyActivity.class);
        intent.putExtra("PublishModel", publishModel);
        intent.putExtra(TAG_FLAG, flag);
        intent.putExtra(TAG_D_TYPE, dType);
        context.startActivity(intent);
    }

    private void initViews() {
        AppUtils.setupFillStatusBar(view_status_bar);
        AbViewUtils.controlKeyboardLayout(loadingLL, PublishCompanyActivity.this);
        setTitle("发布公司");
        tv_desc_key.setText("公司描述");
        tv_name.setText("公司");
        iv_img.setImageResource(R.drawable.type_company);
        tv_xing.setVisibility(View.VISIBLE);
        et_alien_shares_value.addTextChangedListener(new TextWatcher() {
            // Digits of the field as they were before each edit, used to put back an out-of-range
            // value.
            private String before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = et_alien_shares_value.getText().toString();
                if(!StringUtils.isEmpty(before))
                    before = StringUtils.filterNumber(before);
            }

            @Override
            public void onTextChanged(CharSequence input, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps alien_shares as the filtered digits of the field. If the number is outside
                // 1 to 100, the earlier value is put back and a toast is shown. For example,
                // typing a 0 after "15" gives 150, which is rejected, and "15" is restored. That
                // setText runs this watcher again, so alien_shares is recomputed from the restored
                // text.
                alien_shares = et_alien_shares_value.getText().toString();
                if (!StringUtils.isEmpty(alien_shares)) {
                    alien_shares = StringUtils.filterNumber(alien_shares);

                    if(!StringUtils.isEmpty(alien_shares)&&(Integer.parseInt(alien_shares)<1||Integer.parseInt(alien_shares)>100)){
                        et_alien_shares_value.setText(""+before);
                        AbViewUtils.setSelection(et_alien_shares_value);
                        ToastUtils.showToast(mContext,"转让股份比例为1-100");
                    }

                }

            }
        });
        // When the field loses focus it is re-rendered as the number plus percentStr; that text
        // also passes through the watcher, which calls filterNumber before parsing.
        et_alien_shares_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(alien_shares)) {
                    et_alien_shares_value.setText(alien_shares + percentStr);
                }
            }
        });
        // setData runs last, after the static headers are set.
        setData();
    }

    /**
     * 设置数据
     */
    private void setData() {
        //注册资本
        recycle_capital.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true));
        // Each label list has nested scrolling and focus turned off, so it moves with the page and
        // doesn't take focus from the text fields.
        recycle_capital.setNestedScrollingEnabled(false);
        recycle_capital.setFocusable(false);
        recycle_capital.addItemDecoration(new SpaceItemDecoration(0, 0, 60, 0));
        typeAdapter = new PublishSingleLabelAdapter(mContext, R.layout.item_publish_other_type, typeLabel);
        recycle_capital.setAdapter(typeAdapter);
        // Selecting a label replaces any earlier type_value; publish only checks that it is
        // non-empty.
        typeAdapter.setOnSelectListener(labelInfo -> {
            type_value = labelInfo.content;
        });
        //纳税类型
        recycle_pay_duty.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycle_pay_duty.setNestedScrollingEnabled(false);
        recycle_pay_duty.setFocusable(false);
        payAdapter = new PublishSingleLabelAdapter(mContext, R.layout.item_publish_other_type, payLabel);
        recycle_pay_duty.setAdapter(payAdapter);
        payAdapter.setOnSelectListener(labelInfo -> {
            pay_value = labelInfo.content;
        });
        //公司资产
        recycle_assets.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycle_assets.setNestedScrollingEnabled(false);
        recycle_assets.setFocusable(false);
        // No listener is set on the assets list; publish reads its selection on demand.
        multipleAdapter = new PublishMultipleLabelAdapter(mContext, R.layout.item_publish_multiple_type, assetsLabel);
        recycle_assets.setAdapter(multipleAdapter);

        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters in the description live; publish rejects fewer than 15.
                final int wordCount = s.length();
                text_view_current_word_count.setText(String.valueOf(wordCount));
            }
        });
        setDataPublish();

        // The lists are filled after all three adapters exist, because each init method calls
        // notifyDataSetChanged on its adapter.
        initTypeList(R.array.label_array_company_type);
        initPayList(R.array.label_array_company_pay_type);
        initAssetsList(R.array.label_array_company_assets_type);
    }

    /**
     * Pre-fills text fields, price and city from mPublishModel in edit mode; with no model it does
     * nothing.
     */
    private void setDataPublish() {
        if (mPublishModel != null) {
            et_alien_shares_value.setText(mPublishModel.getShareTransfer() + percentStr);
            et_capital_value.setText("" + mPublishModel.getRegisteredAmount());
            et_desc.setText("" + mPublishModel.getDescribe());
            et_type_value.setText("" + mPublishModel.getCompanyName());
            AbViewUtils.setSelection(et_type_value);
            // A "面议" price type shows the label_board_face_to_face text rather than a number, and
            // publish later sends whatever text is shown.
            if ("面议".equals(mPublishModel.getSalePriceType())) {
                tv_price_value.setText(R.string.label_board_face_to_face);
            } else {
                tv_price_value.setText("" + mPublishModel.getSalePrice());
            }
            if (!StringUtils.isEmpty(mPublishModel.getCityId())) {
                mCityModel = new CityModel();
                mCityModel.setCityId(mPublishModel.getCityId());
                //直辖市按cityId取名称，其余取cityName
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
                // mCityModel is kept even if no name was found, so publish still accepts the city;
                // only the label stays unchanged.
                if (!StringUtils.isEmpty(mCityModel.getCityName())) {
                    tv_address_value.setText(mCityModel.getCityName());
                }
            }
        }
    }

    /**
     * xUtils binds this handler to the confirm button, the price row and the address row.
     */
    @Event({R.id.sure_rate_btn, R.id.ll_price, R.id.ll_address})
    private void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.sure_rate_btn:
                publish();
                break;
            case R.id.ll_price:
                // The dialog is given tv_price_value, the view publish later reads as salePrice.
                // The share field is then re-rendered with its suffix, as on focus loss.
                AbPublishPriceDialog.showDialog(mContext, getSupportFragmentManager(), mPublishModel, tv_price_value);
                if (!StringUtils.isEmpty(alien_shares)) {
                    et_alien_shares_value.setText(alien_shares + percentStr);
                    AbViewUtils.setSelection(et_alien_shares_value);
                }
                break;
            case R.id.ll_address:
                // Request code 10 matches the case handled in onActivityResult.
                IntentUtils.startActivityForResult(this, GetProviceActivity.class, "", "", 10);
                if (!StringUtils.isEmpty(alien_shares)) {
                    et_alien_shares_value.setText(alien_shares + percentStr);
                    AbViewUtils.setSelection(et_alien_shares_value);
                }
                break;
        }
    }

    /**
     * Checks fields in order and stops at the first failure with a toast, sending nothing.
     * Registered capital must parse as a long of at least 30000, so "29999" is rejected and
     * "30000" accepted; text that is not a number gets the same prompt as an empty field.
     */
    public void publish() {
        company_name = et_type_value.getText().toString();
        if (StringUtils.isEmpty(company_name)) {
            ToastUtils.showToast(mContext, "请输入公司名称");
            return;
        }
        capital_value = et_capital_value.getText().toString();
        if (StringUtils.isEmpty(capital_value)) {
            ToastUtils.showToast(mContext, "请输入注册资本");
            return;
        }
        try {
            if(Long.parseLong(capital_value)<30000){
                ToastUtils.showToast(mContext, "注册资本不能小于30000元");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToast(mContext, "请输入注册资本");
            return;
        }
        if (StringUtils.isEmpty(type_value)) {
            ToastUtils.showToast(mContext, "请选择注册资本方式");
            return;
        }
        if (StringUtils.isEmpty(alien_shares)) {
            ToastUtils.showToast(mContext, "请输入转让股份比例");
            return;
        }
        // alien_shares holds the filtered digits from the watcher; this repeats its 1 to 100 range
        // check.
        if(Integer.parseInt(alien_shares)<1||Integer.parseInt(alien_shares)>100){
            ToastUtils.showToast(mContext, "请输入1-100的转让股份");
            return;
        }
        if (mCityModel == null) {
            ToastUtils.showToast(this, "请选择注册地址");
            return;
        }
        // Joins the selected asset labels with "、", for example A, B, C becomes "A、B、C". An empty
        // selection sends an empty string, because assets are optional.
        StringBuffer buffer = new StringBuffer();
        List<OtherLabelInfo> list = multipleAdapter.getSelect();
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                buffer.append(list.get(i).content);
                buffer.append("、");
            } else
                buffer.append(list.get(i).content);
        }
        assets_value = buffer.toString();
        if (!StringUtils.isEmpty(assets_value)) {
            mParams.put("assets", assets_value);
        } else {
            mParams.put("assets", "");
        }
        // assets has already been put into mParams, so an early return here leaves it in the map
        // until the next publish overwrites it.
        if (StringUtils.isEmpty(pay_value)) {
            ToastUtils.showToast(this, "请选择纳税类型");
            return;
        }
        mParams.put("taxType", pay_value);
        String price = tv_price_value.getText().toString();
        if (StringUtils.isEmpty(price)) {
            ToastUtils.showToast(this, "请填写价格");
            return;
        }
        mParams.put("salePrice", price);
        String desc = et_desc.getText().toString();
        if (StringUtils.isEmpty(desc)) {
            ToastUtils.showToast(mContext, "请填写描述信息");
            return;
        }
        if (desc.length() < 15) {
            ToastUtils.showToast(mContext, "描述不能低于15个字");
            return;
        }
        // The remaining parameters come from the checked fields and the intent extras, and
        // isCanTransfer is always sent as "0".
        mParams.put("companyName", company_name);
        mParams.put("registeredAmount", capital_value);
        mParams.put("shareTransfer", alien_shares);
        mParams.put("isPaidIn", type_value);
        mParams.put("cityId", mCityModel.getCityId());
        mParams.put("describe", desc);
        mParams.put("dType", "" + mDType);
        mParams.put("type", "" + mFlag);
        mParams.put("isCanTransfer", "0");
        // Editing sends the model's pid to the update URL; otherwise the form goes to the save
        // URL.
        if (mPublishModel != null) {
            mParams.put("pid", mPublishModel.getPid());
            AbPublishUtils.updatePublish(mContext, Api.URL_UPDATE_PUBLISH, false, mParams);
        } else {
            AbPublishUtils.submitPublish(mContext, Api.URL_SAVE_PUBLISH, false, mParams);
        }
    }

    /**
     * Only a RESULT_OK reply to request 10 is handled: the CityModel extra replaces mCityModel and
     * its name is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10://注册地址
                    mCityModel = (CityModel) data.getSerializableExtra("CityModel");
                    tv_address_value.setText(mCityModel.getCityName());
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_company;
    }
}
