/*
 * Runs a form for publishing, or editing, a building-qualification listing. It collects up to five
 * qualification entries, a region, a safety-permit choice, a price and a description, then sends
 * them as string parameters. getData reads the flag, dType and optional PublishModel from the
 * launching Intent before initViews builds the lists. A non-null model puts the screen into edit
 * mode and prefills entries, price, city and permit. New or edited entries arrive through
 * onActivityResult into list, which notifyData re-reads to toggle the permit row and the
 * add/select controls.
 */
package net.nordetec.wzj.ui.publish;

import android.content.Context;
import android.content.Intent;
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

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.basePackage.BaseActivity;
import net.nordetec.wzj.bean.BuildingAptitudeSelectInfo;
import net.nordetec.wzj.bean.CityModel;
import net.nordetec.wzj.bean.OtherLabelInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.ScreenInfo;
import net.nordetec.wzj.bean.SelectBuildListInfo;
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
import net.nordetec.wzj.utils.dialog.OnSelectListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PublishBuildingActivity extends BaseActivity {
    /**
     * Intent extra keys; getData reads TAG_FLAG and TAG_D_TYPE, and the model travels under the
     * literal key "PublishModel".
     */
    public static final String TAG_FLAG = "TAG_FLAG";
    public static final String TAG_D_TYPE = "TAG_D_TYPE";
    public static final String TAG_PRICE = "TAG_PRICE";
    public static final String TAG_OPERATORS = "TAG_OPERATORS";
    @ViewInject(R.id.loadingLL)
    RelativeLayout loadingLL;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.ll_address)
    LinearLayout ll_address;
    @ViewInject(R.id.ll_type)
    LinearLayout ll_type;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;
    @ViewInject(R.id.tv_type_value)
    TextView tv_type_value;
    @ViewInject(R.id.tv_price_value)
    TextView tv_price_value;
    @ViewInject(R.id.tv_address_value)
    TextView tv_address_value;
    @ViewInject(R.id.tv_add)
    TextView tv_add;
    @ViewInject(R.id.rl_type)
    RelativeLayout rl_type;
    @ViewInject(R.id.recycle_type)
    RecyclerView recycle_type;
    @ViewInject(R.id.et_desc)
    EditText et_desc;
    @ViewInject(R.id.text_view_current_word_count)
    TextView text_view_current_word_count;
    @ViewInject(R.id.tv_address_key)
    TextView tv_address_key;
    @ViewInject(R.id.tv_desc_key)
    TextView tv_desc_key;
    @ViewInject(R.id.tv_price_key)
    TextView tv_price_key;
    @ViewInject(R.id.tv_safety_key)
    TextView tv_safety_key;
    @ViewInject(R.id.tv_type_key)
    TextView tv_type_key;
    //安全生产许可证
    @ViewInject(R.id.ll_safety)
    LinearLayout ll_safety;
    @ViewInject(R.id.recycle_safety)
    RecyclerView recycle_safety;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    /**
     * Shows the permit labels built by initSafety; its selection callback writes safety_value.
     */
    private PublishSingleLabelAdapter safetyAdapter; //安全生产许可证
    private int[] imgs = {R.drawable.home_phone_img, R.drawable.home_car_img, R.drawable.type_chat_400, R.drawable.type_chat_other,
            R.drawable.home_fixed_tel_img, R.drawable.type_chat_dy, R.drawable.type_chat_ks, R.drawable.type_chat_yy, R
            .drawable.type_chat_sina, R.drawable.type_chat_wx, R.drawable.home_qq_img, R.drawable.home_yuming_img};
    private String[] names = {"手机号", "车牌号", "400号码", "其他", "固话号", "抖音号", "快手号", "YY号", "微博号", "微信号", "QQ号", "域名"};
    private BuildingAdapter buildingAdapter;
    /**
     * mFlag is sent as "type" and mDType as "dType"; getData replaces both, falling back to 1 and
     * 2 when the extras are absent.
     */
    private int mFlag = 1;
    private int mDType;
    /**
     * Non-null only in edit mode; it also switches publish to the update endpoint and is handed to
     * the price dialog.
     */
    private PublishModel mPublishModel;//更新发布参数
    /**
     * Reused across publish attempts, which is why isSecurity is explicitly removed when the
     * permit row is hidden.
     */
    private HashMap<String, String> mParams = new HashMap<>();
    /**
     * Each entry's index must equal its position, because onActivityResult edits entries in place
     * through list.get(index).
     */
    private List<BuildingAptitudeSelectInfo> list = new ArrayList<>();
    private List<OtherLabelInfo> safetyLabel = new ArrayList<>();//安全生产许可证
    private CityModel mCityModel;
    private String safety_value;//安全生产许可证
    /**
     * Holds the same list reference, not a copy, each time the type picker is opened.
     */
    private SelectBuildListInfo info = new SelectBuildListInfo();

    @Override
    protected void initData() {
        super.initData();
        // Must run before initViews, since setData and initSafety branch on mPublishModel.
        getData();
        initViews();
    }

    private void getData() {
        mFlag = getIntent().getIntExtra(TAG_FLAG, 1);
        mDType = getIntent().getIntExtra(TAG_D_TYPE, 2);
        mPublishModel = (PublishModel) getIntent().getSerializableExtra("PublishModel");
    }

    /**
     * 上传
     */
    public static void startActivity(Context mContext, int flag, int type) {
        // New-publish launch: no PublishModel extra, so the screen starts empty.
        Intent intent = new Intent(mContext, PublishBuildingActivity.class);
        intent.putExtra(TAG_FLAG, flag);
        intent.putExtra(TAG_D_TYPE, type);
        mContext.startActivity(intent);
    }

    /**
     * 编辑
     */
    public static void startActivity(Context mContext, PublishModel mPublishModel, int flag, int type) {
        Intent intent = new Intent(mContext, PublishBuildingActivity.class);
        // Edit launch: the model is read back with getSerializableExtra, so it travels as a
        // Serializable.
        intent.putExtra("PublishModel", mPublishModel);
        intent.putExtra(TAG_FLAG, flag);
        intent.putExtra(TAG_D_TYPE, type);
        mContext.startActivity(intent);
    }

    private void initViews() {
        AppUtils.setupFillStatusBar(view_status_bar);
        AbViewUtils.controlKeyboardLayout(loadingLL, this);//键盘监听
        setTitle("发布建筑资质");
        tv_name.setText("建筑");
        iv_img.setImageResource(R.drawable.type_build);
        setData();
    }

    private void setData() {
        recycle_type.setLayoutManager(new LinearLayoutManager(mContext));
        recycle_type.setNestedScrollingEnabled(false);
        //安全生产许可证
        recycle_safety.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true));
        recycle_safety.setNestedScrollingEnabled(false);
        // Adds spacing to each permit label in the horizontal, reversed row.
        recycle_safety.addItemDecoration(new SpaceItemDecoration(0, 0, 60, 0));
        safetyAdapter = new PublishSingleLabelAdapter(mContext, R.layout.item_publish_other_type, safetyLabel);
        buildingAdapter = new BuildingAdapter(mContext, R.layout.item_publish_building_layout, list);
        // Any selection inside an entry re-runs notifyData so the permit row and add controls
        // follow the current list.
        buildingAdapter.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelectListener(int position, ScreenInfo info) {
                notifyData();
            }
        });
        recycle_safety.setAdapter(safetyAdapter);
        recycle_type.setAdapter(buildingAdapter);
        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                text_view_current_word_count.setText(String.valueOf(s.length()));
            }
        });
        safetyAdapter.setOnSelectListener(new PublishSingleLabelAdapter.OnSelectListener() {
            @Override
            public void onSelectListener(OtherLabelInfo info) {
                // publish later maps the content "无" to "0" and any other label to "1".
                safety_value = info.content;
            }
        });
        // Edit mode copies the saved entries and numbers them by position, e.g. three entries get
        // indexes 0, 1 and 2.
        if (mPublishModel != null) {//更新
            List<BuildingAptitudeSelectInfo> buildList = mPublishModel.getAptitudeTypeList();
            for (int i = 0; i < buildList.size(); i++) {
                BuildingAptitudeSelectInfo info = buildList.get(i);
                info.index = i;
                list.add(info);
            }
            // Refreshes visibility for the prefilled entries before the text fields are filled.
            notifyData();
            setDataPublish();
        }
        // Runs in both modes; in edit mode it preselects the saved permit answer.
        initSafety(R.array.label_array_safety);
    }

    /**
     * 初始化安全生产证
     */
    private void initSafety(int id) {
        // Clearing first keeps a repeated call from duplicating the labels.
        if (safetyLabel.size() > 0) safetyLabel.clear();
        String[] safetyData = getResources().getStringArray(id);
        for (int i = 0; i < safetyData.length; i++) {
            // New publish: nothing is preselected and safety_value stays null, so a visible permit
            // row must be tapped before publish passes.
            if (mPublishModel == null) {
                safetyLabel.add(new OtherLabelInfo(false, safetyData[i]));
            } else {
                // isSecurity true preselects "有" and false preselects "无", also storing that label
                // in safety_value; every other label stays unselected.
                if (safetyData[i].equals("有") && mPublishModel.isSecurity()) {
                    this.safety_value = safetyData[i];
                    safetyLabel.add(new OtherLabelInfo(true, safetyData[i]));
                } else if (safetyData[i].equals("无") && !mPublishModel.isSecurity()) {
                    this.safety_value = safetyData[i];
                    safetyLabel.add(new OtherLabelInfo(true, safetyData[i]));
                } else safetyLabel.add(new OtherLabelInfo(false, safetyData[i]));
            }
        }
        safetyAdapter.notifyDataSetChanged();
    }

    /**
     * 更新发布
     */
    private void setDataPublish() {
        if (mPublishModel != null) {
            et_desc.setText("" + mPublishModel.getDescribe());
            // A "面议" price type shows the negotiable-price label instead of a number, and that
            // label text is what publish later sends.
            if ("面议".equals(mPublishModel.getSalePriceType()))
                tv_price_value.setText(R.string.label_board_face_to_face);
            else
                tv_price_value.setText(mPublishModel.getSalePrice() + "");
            if (!StringUtils.isEmpty(mPublishModel.getCityId())) {
                mCityModel = new CityModel();
                mCityModel.setCityId(mPublishModel.getCityId());
                // Ids "1" to "4" get fixed city names; any other id keeps the model's own name.
                // Every branch keeps the id that publish sends as cityId.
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
                // An empty name leaves the address field untouched, although mCityModel is still
                // set and lets publish pass the region check.
                if (!StringUtils.isEmpty(mCityModel.getCityName()))
                    tv_address_value.setText(mCityModel.getCityName());
            }
        }
    }

    /**
     * xUtils binds the listed view ids to this handler, and the switch dispatches on the clicked
     * view's id.
     */
    @Event({2131297254, 2131297161, 2131297208, 2131297111, 2131297766, 2131297929})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                // Request code 10 matches the address branch in onActivityResult.
                IntentUtils.startActivityForResult(this, GetProviceActivity.class, "", "", 10);
                break;
            case R.id.tv_add:
            case R.id.ll_type:
                // The picker receives the current entries; the returned entry is handled by the
                // code-100 branch in onActivityResult.
                info.data = list;
                BuildingActivity.startActivity(this, info);
                break;
            case R.id.ll_price:
                // tv_price_value is handed to the dialog, and publish reads the price back from
                // that view's text.
                AbPublishPriceDialog.showDialog(mContext, getSupportFragmentManager(), mPublishModel, tv_price_value);
                break;
            case R.id.sure_rate_btn:
                publish();
                break;
        }
    }

    /**
     * 提交发布
     */
    public void publish() {
        // Checks run in screen order and stop at the first failure with a toast; mParams may
        // already hold values from the checks that passed.
        if (StringUtils.isEmptyList(list)) {
            ToastUtils.showToast(this, "请选择资质类型");
            return;
        }
        // fastjson serializes the whole entry list, including each index, into one JSON array
        // string.
        String value = JSON.toJSONString(list);
        mParams.put("aptitudeTypes", value);
        if (mCityModel == null) {
            ToastUtils.showToast(this, "请选择所在地域");
            return;
        }
        mParams.put("cityId", mCityModel.getCityId());
        // The permit is required only while its row is visible, that is, while at least one entry
        // is not an engineering-design qualification.
        if (ll_safety.getVisibility() == View.VISIBLE && StringUtils.isEmpty(safety_value)) {
            ToastUtils.showToast(this, "请选择安全生产许可证");
            return;
        }
        if (ll_safety.getVisibility() == View.VISIBLE)
            mParams.put("isSecurity", safety_value.equals("无") ? "0" : "1");
        else
            mParams.remove("isSecurity");
        // The price is taken from the displayed text, not from a stored number.
        String price = tv_price_value.getText().toString();
        if (StringUtils.isEmpty(price)) {
            ToastUtils.showToast(this, "请填写价格");
            return;
        }
        mParams.put("salePrice", price + "");
        String desc = et_desc.getText().toString();
        if (StringUtils.isEmpty(desc)) {
            ToastUtils.showToast(this, "请填写描述信息");
            return;
        } else if (desc.length() < 15) {
            ToastUtils.showToast(this, "描述不能低于15个字");
            return;
        }
        mParams.put("describe", desc);
        mParams.put("dType", "" + mDType + "");
        mParams.put("type", "" + mFlag + "");
        // Transferability is always sent as "0".
        mParams.put("isCanTransfer", "0");
        // Edit mode adds the listing's pid and posts to the update endpoint; otherwise the same
        // parameters go to the save endpoint.
        if (mPublishModel != null) {//编辑上传
            mParams.put("pid", mPublishModel.getPid());
            AbPublishUtils.updatePublish(mContext, Api.URL_UPDATE_PUBLISH, false, mParams);
        } else//单独上传
            AbPublishUtils.submitPublish(mContext, Api.URL_SAVE_PUBLISH, false, mParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_building_type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing; only RESULT_OK results are applied.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 10://选择地址
                    // The returned region replaces any earlier choice, including one prefilled in
                    // edit mode.
                    mCityModel = (CityModel) data.getSerializableExtra("CityModel");
                    tv_address_value.setText(mCityModel.getCityName());
                    break;
                case 100://选择资质
                    BuildingAptitudeSelectInfo mBuild = (BuildingAptitudeSelectInfo) data.getSerializableExtra("info");
                    // An index of -1 marks a new entry, which is appended with index set to the
                    // list size, e.g. a list of two gives the new entry index 2.
                    if (mBuild.index == -1) {
                        mBuild.index = list.size();//集合最后一个
                        list.add(mBuild);
                    } else {//编辑数据
                        // Editing copies type, classification and level into the existing object,
                        // so its index and position stay unchanged.
                        BuildingAptitudeSelectInfo build = list.get(mBuild.index);
                        build.type = mBuild.type;
                        build.classification = mBuild.classification;
                        build.level = mBuild.level;
                    }
                    notifyData();
                    break;
            }
    }

    private void notifyData() {
        // The adapter is refreshed first, and the visibility rules below are then derived from the
        // same list.
        buildingAdapter.notifyDataSetChanged();
        boolean hasNonDesign = false;//是否含非工程设计资质
        // One entry whose type is not "工程设计" is enough to show the permit row; an empty list hides
        // it.
        for (int i = 0; i < list.size(); i++) {
            if (!"工程设计".equals(list.get(i).type)) {
                hasNonDesign = true;
                break;
            }
        }
        if (hasNonDesign) {
            ll_safety.setVisibility(View.VISIBLE);
            recycle_safety.setVisibility(View.VISIBLE);
        } else {
            ll_safety.setVisibility(View.GONE);
            recycle_safety.setVisibility(View.GONE);
        }
        // With one to four entries the list and the add link show; at exactly five, adding is
        // hidden; with none, only the select entry shows.
        if (list.size() > 0 && list.size() < 5) {//1到4条数据时可继续添加
            recycle_type.setVisibility(View.VISIBLE);
            tv_add.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);
        } else if (list.size() == 5) {
            recycle_type.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
        } else {//无数据时显示选择入口
            recycle_type.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
            rl_type.setVisibility(View.VISIBLE);
        }
    }
}
