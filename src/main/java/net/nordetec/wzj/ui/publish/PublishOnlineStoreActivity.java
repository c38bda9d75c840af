/*
 * Lets the user fill in and publish a new online store listing, or edit an existing one, for one
 * of three store kinds selected by an int flag of 13, 14 or 15. The static startActivity helpers
 * pack the flag, the category and an optional PublishModel into the Intent. initData reads those
 * extras and then builds the label grids; each grid's single-select adapter writes the picked text
 * into a field. Region and industry come back from AptitudeActivity through onActivityResult.
 * publish validates the form and sends mParams as an update when a model was passed, or as a new
 * submission otherwise.
 */
package net.nordetec.wzj.ui.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import net.nordetec.wzj.bean.OtherLabelInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.AbAnimationUtil;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.AbPublishPriceDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布网店
 */

public class PublishOnlineStoreActivity extends BaseActivity {

    /**
     * Intent extra key for the int flag. getData falls back to 1, which matches none of the
     * 13/14/15 branches in setData, so no label list would be filled.
     */
    public static final String TAG_FLAG = "TAG_FLAG";// 发布的具体哪一条
    /**
     * Intent extra key for the category. getData falls back to 2, and publish sends the value as
     * "dType".
     */
    public static final String TAG_D_TYPE = "TAG_D_TYPE";// 发布的大类别
    public static final String TAG_OPERATORS = "TAG_OPERATORS";
    public static final String TAG_PRICE = "TAG_PRICE";

    @ViewInject(R.id.view_status_bar)
    View view_status_bar;// 状态栏占位
    @ViewInject(R.id.loadingLL)
    RelativeLayout loadingLL;
    @ViewInject(R.id.tv_desc_key)
    TextView tv_desc_key;
    @ViewInject(R.id.et_desc)
    EditText et_desc;

    @ViewInject(R.id.tv_price_key)
    TextView tv_price_key;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;
    @ViewInject(R.id.tv_price_value)
    TextView tv_price_value;

    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.et_type_value)
    EditText et_type_value;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    /**
     * publish checks this row's visibility to decide whether storeType is required. setData hides
     * it for flags 13 and 15.
     */
    @ViewInject(R.id.ll_shop_type)
    LinearLayout ll_shop_type;
    /**
     * Shown only for flag 13. Clicking it toggles the level panel, and publish requires a credit
     * rating only while it is visible.
     */
    @ViewInject(R.id.ll_lever)
    LinearLayout ll_lever;
    /**
     * Holds the chosen child level text, such as an entry plus "钻". publish sends this text as
     * creditRating, not the level_value field.
     */
    @ViewInject(R.id.tv_lever_value)
    TextView tv_lever_value;
    @ViewInject(R.id.recycle_shop_type)
    RecyclerView recycle_shop_type;
    @ViewInject(R.id.tv_brand_key)
    TextView tv_brand_key;
    @ViewInject(R.id.ll_brand_type)
    LinearLayout ll_brand_type;
    @ViewInject(R.id.recycle_brand_type)
    RecyclerView recycle_brand_type;
    @ViewInject(R.id.recycle_lever)
    RecyclerView recycle_lever;
    @ViewInject(R.id.ll_recycle_lever)
    LinearLayout ll_recycle_lever;
    @ViewInject(R.id.recycle_child_lever)
    RecyclerView recycle_child_lever;
    @ViewInject(R.id.tv_lever_key)
    TextView tv_lever_key;

    /**
     * Made visible only for flag 15, and its visibility gates the register_value check in publish.
     */
    @ViewInject(R.id.ll_register_type)
    LinearLayout ll_register_type;// 注册类型
    @ViewInject(R.id.tv_register_type_key)
    TextView tv_register_type_key;
    @ViewInject(R.id.tv_register_type_value)
    TextView tv_register_type_value;
    @ViewInject(R.id.recycle_register_type)
    RecyclerView recycle_register_type;

    @ViewInject(R.id.et_link_value)
    EditText et_link_value;

    @ViewInject(R.id.tv_address_key)
    TextView tv_address_key;
    @ViewInject(R.id.tv_address_value)
    TextView tv_address_value;
    @ViewInject(R.id.ll_address)
    LinearLayout ll_address;

    @ViewInject(R.id.tv_industry_value)
    TextView tv_industry_value;

    /**
     * Shows the current character count of et_desc, kept in sync by the TextWatcher in setData.
     */
    @ViewInject(R.id.text_view_current_word_count)
    TextView text_view_current_word_count;

    private PublishModel mPublishModel;
    /**
     * Replaced by the Intent extra in getData before any view setup reads it.
     */
    private int mFlag = 1;
    /**
     * Set to the string-array resource passed to AptitudeActivity just before launch, and -1 until
     * a row is clicked.
     */
    private int aptitudeRes = -1;

    /**
     * Filled only at the end of publish, after every check has passed.
     */
    private HashMap<String, String> mParams = new HashMap<>();
    /**
     * Each adapter wraps one of the lists below by reference. The init methods therefore clear and
     * refill those lists in place and never reassign them.
     */
    private PublishSingleLabelAdapter typeAdapter, shopAdapter, registerAdapter, levelAdapter;
    private PublishSingleLabelAdapter2 childLevelAdapter;
    private List<OtherLabelInfo> typeLabel = new ArrayList<>();
    private List<OtherLabelInfo> shopLabel = new ArrayList<>();
    private List<OtherLabelInfo> registerLabel = new ArrayList<>();
    private List<OtherLabelInfo> levelLabel = new ArrayList<>();
    private List<OtherLabelInfo> childLevelLabel = new ArrayList<>();
    /**
     * level_value starts as "钻石" so initChildLevelList, which calls contains on it, has a non-null
     * value and builds the "钻" child labels before any level is picked.
     */
    private String shop_name, link_name, type_value, level_value = "钻石",
            childLevelValue, register_value, storeType;
    private int mDType;

    /**
     * Rebuilds typeLabel from a string array. With a model, the entry equal to the model's
     * isBusinesses (flag 13) or trademarkType (other flags) is preselected. For a saved value "X"
     * and an array {"A","X"}, the labels become (false,"A"),(true,"X").
     */
    private void initTypeList(int resId) {
        // Clearing first means a second call replaces the labels instead of appending duplicates.
        if (typeLabel.size() > 0) {
            typeLabel.clear();
        }
        String[] strings = getResources().getStringArray(resId);
        for (int i = 0; i < strings.length; i++) {
            if (mPublishModel != null) {
                if (mFlag == 13) {
                    // type_value is copied from the model, so an edited listing passes the type
                    // check in publish without a new tap.
                    type_value = mPublishModel.getIsBusinesses();
                } else {
                    type_value = mPublishModel.getTrademarkType();
                }
                if (strings[i].equals(type_value)) {
                    typeLabel.add(new OtherLabelInfo(true, strings[i]));
                } else {
                    typeLabel.add(new OtherLabelInfo(false, strings[i]));
                }
            } else {
                typeLabel.add(new OtherLabelInfo(false, strings[i]));
            }
        }
        // typeAdapter must already exist, which is why setData creates all adapters before calling
        // any init method.
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as initTypeList for the store type grid. The match with the model's storeType
     * uses exact equality.
     */
    private void initShopList(int resId) {
        if (shopLabel.size() > 0) {
            shopLabel.clear();
        }
        String[] strings = getResources().getStringArray(resId);
        for (int i = 0; i < strings.length; i++) {
            if (mPublishModel != null) {
                // Copying storeType means the shop-type check in publish passes for an unchanged
                // edit.
                storeType = mPublishModel.getStoreType();
                if (strings[i].equals(mPublishModel.getStoreType())) {
                    shopLabel.add(new OtherLabelInfo(true, strings[i]));
                } else {
                    shopLabel.add(new OtherLabelInfo(false, strings[i]));
                }
            } else {
                shopLabel.add(new OtherLabelInfo(false, strings[i]));
            }
        }
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the register type grid. With a model, it preselects the entry equal to
     * getRegisteredType and copies that into register_value.
     */
    private void initRegisterList(int resId) {
        if (registerLabel.size() > 0) {
            registerLabel.clear();
        }
        String[] strings = getResources().getStringArray(resId);
        for (int i = 0; i < strings.length; i++) {
            if (mPublishModel != null) {
                register_value = mPublishModel.getRegisteredType();
                if (strings[i].equals(mPublishModel.getRegisteredType())) {
                    registerLabel.add(new OtherLabelInfo(true, strings[i]));
                } else {
                    registerLabel.add(new OtherLabelInfo(false, strings[i]));
                }
            } else {
                registerLabel.add(new OtherLabelInfo(false, strings[i]));
            }
        }
        registerAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the top-level credit grid. With a model, it matches with contains because the saved
     * rating is the longer child text. A saved value of an entry plus "钻" does not contain "钻石",
     * so the second clause selects "钻石". Without a model, only the first entry (i == 0) is marked.
     */
    private void initLevelList(int resId) {
        if (levelLabel.size() > 0) {
            levelLabel.clear();
        }
        String[] strings = getResources().getStringArray(resId);
        for (int i = 0; i < strings.length; i++) {
            if (mPublishModel != null) {
                // With a model, level_value must be non-null here because contains is called on it
                // on the next line.
                level_value = mPublishModel.getCreditRating();
                if (level_value.contains(strings[i]) || ("钻石".equals(strings[i]) && level_value.contains("钻"))) {
                    levelLabel.add(new OtherLabelInfo(true, strings[i]));
                } else {
                    levelLabel.add(new OtherLabelInfo(false, strings[i]));
                }
            } else {
                levelLabel.add(new OtherLabelInfo(i == 0, strings[i]));
            }
        }
        levelAdapter.notifyDataSetChanged();
        // Children are rebuilt after level_value is taken from the model, so their suffix follows
        // the saved level.
        initChildLevelList(R.array.label_array_child_level);
    }

    /**
     * Builds child labels as each array entry plus the suffix of the current level. The branches
     * are tested in order, so a value containing "钻" never reaches the "皇冠" branch.
     */
    private void initChildLevelList(int resId) {
        if (childLevelLabel.size() > 0) {
            childLevelLabel.clear();
        }
        String[] strings = getResources().getStringArray(resId);
        for (int i = 0; i < strings.length; i++) {
            // Only a level_value containing "钻", "皇冠" or "金冠" produces child labels; any other
            // value leaves the child list empty.
            if (level_value.contains("钻")) {
                if (mPublishModel != null) {
                    // The match uses contains, so every entry whose text appears inside
                    // level_value is marked, and more than one can be.
                    if (level_value.contains(strings[i])) {
                        childLevelLabel.add(new OtherLabelInfo(true, strings[i] + "钻"));
                    } else {
                        childLevelLabel.add(new OtherLabelInfo(false, strings[i] + "钻"));
                    }
                } else {
                    childLevelLabel.add(new OtherLabelInfo(false, strings[i] + "钻"));
                }
            } else if (level_value.contains("皇冠")) {
                if (mPublishModel != null) {
                    if (level_value.contains(strings[i])) {
                        childLevelLabel.add(new OtherLabelInfo(true, strings[i] + "皇冠"));
                    } else {
                        childLevelLabel.add(new OtherLabelInfo(false, strings[i] + "皇冠"));
                    }
                } else {
                    childLevelLabel.add(new OtherLabelInfo(false, strings[i] + "皇冠"));
                }
            } else if (level_value.contains("金冠")) {// 金冠信用评级
                if (mPublishModel != null) {
                    if (level_value.contains(strings[i])) {
                        childLevelLabel.add(new OtherLabelInfo(true, strings[i] + "金冠"));
                    } else {
                        childLevelLabel.add(new OtherLabelInfo(false, strings[i] + "金冠"));
                    }
                } else {
                    childLevelLabel.add(new OtherLabelInfo(false, strings[i] + "金冠"));
                }
            }
        }
        childLevelAdapter.notifyDataSetChanged();
    }

    /**
     * Must run before initViews, because setData branches on mFlag and mPublishModel. A null model
     * means a new listing.
     */
    private void getData() {
        // 具体那一个接口
        mFlag = getIntent().getIntExtra(TAG_FLAG, 1);
        // 记录那个大类
        mDType = getIntent().getIntExtra(TAG_D_TYPE, 2);
        // The key is the class's simple name, the same key the second startActivity writes.
        mPublishModel = (PublishModel) getIntent().getSerializableExtra(PublishModel.class.getSimpleName());
    }

    /**
     * Starts a blank listing, with no PublishModel in the Intent.
     */
    public static void startActivity(Context context, int flag, int dType) {
        Intent intent = new Intent(context, PublishOnlineStoreActivity.class);
        intent.putExtra(TAG_FLAG, flag);
        intent.putExtra(TAG_D_TYPE, dType);
        context.startActivity(intent);
    }

    /**
     * Starts an edit. The serialized model makes getData pre-fill the form, and publish then sends
     * an update with its pid.
     */
    public static void startActivity(Context context, PublishModel publishModel, int flag, int dType) {
        Intent intent = new Intent(context, PublishOnlineStoreActivity.class);
        intent.putExtra(PublishModel.class.getSimpleName(), publishModel);
        intent.putExtra(TAG_FLAG, flag);
        intent.putExtra(TAG_D_TYPE, dType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_online_store;
    }

    @Override
    protected void initData() {
        super.initData();
        // getData has to come first; otherwise setData would see the default flag and a null
        // model.
        getData();
        initViews();
    }

    private void initViews() {
        AppUtils.setupFillStatusBar(view_status_bar);
        AbViewUtils.controlKeyboardLayout(loadingLL, this);
        tv_desc_key.setText("网店描述");
        // setData runs after the status bar and keyboard handling are set up on the injected
        // views.
        setData();
    }

    /**
     * Column counts: brand, shop and level grids use 3, the child level grid uses 5, and the
     * register grid uses 2. Nested scrolling and focus are turned off on each grid.
     */
    private void setData() {
        recycle_brand_type.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycle_brand_type.setNestedScrollingEnabled(false);
        recycle_brand_type.setFocusable(false);

        recycle_shop_type.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycle_shop_type.setNestedScrollingEnabled(false);
        recycle_shop_type.setFocusable(false);

        recycle_lever.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycle_lever.setNestedScrollingEnabled(false);
        recycle_lever.setFocusable(false);
        recycle_child_lever.setLayoutManager(new GridLayoutManager(mContext, 5));
        recycle_child_lever.setNestedScrollingEnabled(false);
        recycle_child_lever.setFocusable(false);

        recycle_register_type.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycle_register_type.setNestedScrollingEnabled(false);
        recycle_register_type.setFocusable(false);

        typeAdapter = new PublishSingleLabelAdapter(mContext, R.layout.item_publish_other_type, typeLabel);
        shopAdapter = new PublishSingleLabelAdapter(mContext, R.layout.item_publish_other_type, shopLabel);
        levelAdapter = new PublishSingleLabelAdapter(mContext, R.layout.item_publish_other_type, levelLabel);
        childLevelAdapter = new PublishSingleLabelAdapter2(mContext, R.layout.item_publish_child_lable, childLevelLabel);
        registerAdapter = new PublishSingleLabelAdapter(mContext, R.layout.item_publish_other_type, registerLabel);

        recycle_brand_type.setAdapter(typeAdapter);
        recycle_shop_type.setAdapter(shopAdapter);
        recycle_lever.setAdapter(levelAdapter);
        recycle_child_lever.setAdapter(childLevelAdapter);
        recycle_register_type.setAdapter(registerAdapter);

        typeAdapter.setOnSelectListener(new PublishSingleLabelAdapter.OnSelectListener() {
            @Override
            public void onSelectListener(OtherLabelInfo info) {
                // A tap only records the text; nothing is shown elsewhere until publish reads
                // type_value.
                type_value = info.content;
            }
        });
        shopAdapter.setOnSelectListener(new PublishSingleLabelAdapter.OnSelectListener() {
            @Override
            public void onSelectListener(OtherLabelInfo info) {
                // Recorded only; publish checks it only while ll_shop_type is visible.
                storeType = info.content;
            }
        });

        levelAdapter.setOnSelectListener(new PublishSingleLabelAdapter.OnSelectListener() {
            @Override
            public void onSelectListener(OtherLabelInfo info) {
                // Picking a top level swaps the child suffix by rebuilding the children.
                // tv_lever_value keeps its old text until a child is picked.
                level_value = info.content;
                initChildLevelList(R.array.label_array_child_level);
            }
        });
        childLevelAdapter.setOnSelectListener(new PublishSingleLabelAdapter2.OnSelectListener() {
            @Override
            public void onSelectListener(OtherLabelInfo info) {
                childLevelValue = info.content;
                // The child text is what publish later sends as creditRating. The toggle then
                // collapses the level panel, the same call made by a click on ll_lever.
                tv_lever_value.setText(childLevelValue);
                AbAnimationUtil.newInstance(mContext, ll_recycle_lever, ll_lever, 75).toggle();
            }
        });
        registerAdapter.setOnSelectListener(new PublishSingleLabelAdapter.OnSelectListener() {
            @Override
            public void onSelectListener(OtherLabelInfo info) {
                register_value = info.content;
                tv_register_type_value.setText(register_value);
                // The grid is hidden directly instead of being toggled with AbAnimationUtil, as
                // the ll_register_type click does.
                recycle_register_type.setVisibility(View.GONE);
            }
        });

        et_desc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters, the same measure publish uses for its 15-character minimum.
                text_view_current_word_count.setText(String.valueOf(s.length()));
            }
        });
        // Flag 13 hides shop type, shows the credit level row, and uses the type grid for the
        // company-shop question. initLevelList also fills the child grid.
        if (mFlag == 13) {// 淘宝网点
            ll_shop_type.setVisibility(TextView.GONE);
            ll_lever.setVisibility(TextView.VISIBLE);
            tv_brand_key.setText("企业店铺");

            setTitle("发布淘宝网店");
            tv_name.setText("淘宝网店");
            iv_img.setImageResource(R.drawable.type_tao_bao);

            initLevelList(R.array.label_array_credit_rating);
            initTypeList(R.array.label_array_is_company_shop);

        } else if (mFlag == 14) {// 天猫网点
            // Flag 14 leaves ll_shop_type as the layout sets it, and fills both the shop type and
            // brand type grids.
            setTitle("发布天猫网店");
            tv_name.setText("天猫网店");
            iv_img.setImageResource(R.drawable.type_tian_miao);

            initShopList(R.array.label_array_shop_type);
            initTypeList(R.array.label_array_brand_type);
        } else if (mFlag == 15) {// 京东网点
            setTitle("发布京东网店");
            tv_name.setText("京东网店");
            iv_img.setImageResource(R.drawable.type_jing_dong);

            ll_shop_type.setVisibility(TextView.GONE);
            ll_register_type.setVisibility(TextView.VISIBLE);

            initShopList(R.array.label_array_shop_type);
            initRegisterList(R.array.label_array_register_type);
            initTypeList(R.array.label_array_brand_type);
        }
        // Runs after the grids so the text fields are pre-filled once the labels are in place.
        setDataPublish();
    }

    /**
     * Copies the model's saved values into the visible fields, so publish's checks read them as if
     * the user had typed them.
     */
    private void setDataPublish() {
        if (mPublishModel != null) {
            et_type_value.setText(mPublishModel.getOnlineStoreName() + "");// 网店名称
            et_link_value.setText(mPublishModel.getOnlineStoreUrl() + "");// 网店链接
            et_desc.setText(mPublishModel.getDescribe() + "");// 网店描述
            tv_address_value.setText(mPublishModel.getArea() + "");// 所在区域
            tv_industry_value.setText(mPublishModel.getIndustry() + "");// 所属行业
            // AbViewUtils.setSelection is applied to the store name field after its text is set.
            AbViewUtils.setSelection(et_type_value);

            if (mFlag == 13) {
                // Pre-filling the level text lets the credit check in publish pass for an
                // unchanged flag 13 edit.
                tv_lever_value.setText(mPublishModel.getCreditRating() + "");
            } else if (mFlag == 15) {
                tv_register_type_value.setText(mPublishModel.getRegisteredType() + "");
            }
            // A price type of "面议" shows a string resource instead of a number. publish then sends
            // that text as salePrice.
            if ("面议".equals(mPublishModel.getSalePriceType())) {
                tv_price_value.setText(R.string.label_board_face_to_face);
            } else {
                tv_price_value.setText(mPublishModel.getSalePrice() + "");
            }
        }
    }

    @Event({R.id.sure_rate_btn, R.id.ll_price, R.id.ll_lever, R.id.ll_register_type, R.id.ll_address, R.id.ll_industry})
    private void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.sure_rate_btn:
                publish();
                break;
            case R.id.ll_price:
                // The dialog gets tv_price_value and the model. publish reads the price only from
                // that text view.
                AbPublishPriceDialog.showDialog(mContext, getSupportFragmentManager(), mPublishModel, tv_price_value);
                break;
            case R.id.ll_register_type:
                AbAnimationUtil.newInstance(mContext, recycle_register_type, ll_register_type, 55).toggle();
                break;
            case R.id.ll_lever:
                AbAnimationUtil.newInstance(mContext, ll_recycle_lever, ll_lever, 75).toggle();
                break;
            case R.id.ll_address:// 所在区域
                aptitudeRes = R.array.label_array_online_address;
                // Request codes 100 and 101 are the ones onActivityResult matches to route the
                // returned text.
                AptitudeActivity.startActivity(this, "选择区域", aptitudeRes, 100);
                break;
            case R.id.ll_industry:// 所属行业
                aptitudeRes = R.array.label_array_online_industry;
                AptitudeActivity.startActivity(this, "选择行业", aptitudeRes, 101);
                break;
        }
    }

    /**
     * 发布
     */
    public void publish() {
        // 网店名称
        shop_name = et_type_value.getText().toString();
        // Checks run in the order the form is read and return at the first failure with one toast,
        // so a tap shows at most one message.
        if (StringUtils.isEmpty(shop_name)) {
            ToastUtils.showToast(mContext, "请填写网店名称");
            return;
        }

        // 网址链接
        link_name = et_link_value.getText().toString();
        // The link must pass StringUtils.isURL, not just be non-empty.
        if (!StringUtils.isURL(link_name)) {
            ToastUtils.showToast(mContext, "请填写正确的网店网址");
            return;
        }

        // 所属行业
        String industry_name = tv_industry_value.getText().toString();
        if (StringUtils.isEmpty(industry_name)) {
            ToastUtils.showToast(mContext, "请选择所属行业");
            return;
        }

        // 标签名称
        if (StringUtils.isEmpty(type_value)) {
            // The message depends on the flag because the type grid asks a different question for
            // flag 13.
            if (mFlag == 13) {
                ToastUtils.showToast(mContext, "请选择是否是企业店铺");
            } else {
                ToastUtils.showToast(mContext, "请选择商标类型");
            }
            return;
        }

        // 店铺类型
        if (ll_shop_type.getVisibility() == View.VISIBLE) {
            // In practice this applies to flag 14, the only flag that does not hide the row.
            if (StringUtils.isEmpty(storeType)) {
                ToastUtils.showToast(mContext, "请选择店铺类型");
                return;
            }
        }

        // This local hides the level_value field and reads the displayed child text, which is what
        // gets sent as creditRating.
        String level_value = tv_lever_value.getText().toString();
        // Only flag 13 shows this row, so other flags skip the credit check.
        if (ll_lever.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(level_value)) {
                ToastUtils.showToast(mContext, "请选信用等级");
                return;
            }
        }

        // 注册类型
        if (ll_register_type.getVisibility() == View.VISIBLE) {
            // Only flag 15 makes this row visible.
            if (StringUtils.isEmpty(register_value)) {
                ToastUtils.showToast(mContext, "请选注册类型");
                return;
            }
        }

        String address = tv_address_value.getText().toString();
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showToast(this, "请选择所在区域");
            return;
        }

        // 价格
        String price = tv_price_value.getText().toString();
        // The text may be the face-to-face label set by setDataPublish rather than a number; only
        // emptiness is checked.
        if (StringUtils.isEmpty(price)) {
            ToastUtils.showToast(this, "请填写价格");
            return;
        }

        // 描述
        String desc = et_desc.getText().toString();
        if (StringUtils.isEmpty(desc)) {
            ToastUtils.showToast(mContext, "请填写描述信息");
            return;
        }
        // With 14 characters the check fails; with 15 it passes.
        if (desc.length() < 15) {
            ToastUtils.showToast(mContext, "描述不能低于15个字");
            return;
        }

        mParams.put("onlineStoreName", shop_name);
        mParams.put("onlineStoreUrl", link_name);
        mParams.put("industry", industry_name);
        mParams.put("area", address);
        mParams.put("salePrice", price);
        mParams.put("describe", desc);

        // The flag is sent as "type", and "isCanTransfer" is always "0".
        mParams.put("dType", mDType + "");
        mParams.put("type", mFlag + "");
        mParams.put("isCanTransfer", "0");

        // Only the keys for the current flag are added, matching the rows that flag shows.
        if (mFlag == 13) {
            mParams.put("isBusinesses", type_value);
            mParams.put("creditRating", level_value);
        } else if (mFlag == 14) {
            mParams.put("trademarkType", type_value);
            mParams.put("storeType", storeType);
        } else if (mFlag == 15) {// 注册类型
            mParams.put("trademarkType", type_value);
            mParams.put("registeredType", register_value);
        }

        // With a model, its pid is added and the update URL is used; otherwise the save URL is
        // used.
        if (mPublishModel != null) {
            mParams.put("pid", mPublishModel.getPid());
            AbPublishUtils.updatePublish(
                    mContext
                    , Api.URL_UPDATE_PUBLISH
                    , false
                    , mParams);
        } else {
            AbPublishUtils.submitPublish(
                    mContext
                    , Api.URL_SAVE_PUBLISH
                    , false
                    , mParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled, and request code 9 is excluded. Codes other
        // than 100 and 101 fall through the switch unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode != 9) {
            switch (requestCode) {
                case 100:// 所在地区返回
                    // Both cases read the "result" extra from data and put it into the row's text
                    // view, where publish later checks it.
                    String address = data.getStringExtra("result");
                    tv_address_value.setText(address);
                    break;
                case 101:// 所在行业返回
                    String industry = data.getStringExtra("result");
                    tv_industry_value.setText(industry);
                    break;
            }
        }
    }

}
