/*
 * Builds one publish-or-edit form for three listing kinds, chosen by the integer flag extra (18,
 * 19 or 20); it relabels the same layout and decides which of two label grids and which picker
 * screen serve the type and lever rows. Launch goes through one of two startActivity overloads.
 * initData then reads the extras and configures the views, and when a PublishModel was passed it
 * pre-fills fields and preselects labels. Chosen values live in the text views: label adapter
 * callbacks, the request-100 result and the price dialog write into them. publish reads them back,
 * validates them and sends mParams to the save or update URL.
 */
package net.nordetec.wzj.ui.publish;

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
 * 发布版权、商标、专利
 */
public class PublishCopyrightActivity extends BaseActivity {
    @ViewInject(R.id.ll_type)
    LinearLayout ll_type;
    @ViewInject(R.id.ll_lever)
    LinearLayout ll_lever;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;

    @ViewInject(R.id.et_desc)
    EditText et_desc;
    @ViewInject(R.id.et_name_value)
    EditText et_name_value;
    @ViewInject(R.id.tv_price_value)
    TextView tv_price_value;
    @ViewInject(R.id.tv_lever_value)
    TextView tv_lever_value;
    @ViewInject(R.id.tv_type_value)
    TextView tv_type_value;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.tv_type_key)
    TextView tv_type_key;
    @ViewInject(R.id.tv_desc_key)
    TextView tv_desc_key;
    @ViewInject(R.id.tv_lever_key)
    TextView tv_lever_key;
    @ViewInject(R.id.tv_name_key)
    TextView tv_name_key;
    @ViewInject(R.id.tv_price_key)
    TextView tv_price_key;
    @ViewInject(R.id.recycle_lever)
    RecyclerView recycle_lever;
    @ViewInject(R.id.recycle_type)
    RecyclerView recycle_type;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    public static final String TAG_PRICE = "TAG_PRICE";
    public static final String TAG_OPERATORS = "TAG_OPERATORS";
    public static final String TAG_FLAG = "TAG_FLAG";
    public static final String TAG_D_TYPE = "TAG_D_TYPE";

    @ViewInject(R.id.loadingLL)
    RelativeLayout loadingLL;
    @ViewInject(R.id.text_view_current_word_count)
    TextView text_view_current_word_count;
    private PublishSingleLabelAdapter typeAdapter; //授权方式，专利类型
    private PublishMultipleLabelAdapter multipleAdapter;//商标组合类型
    private int[] imgs = {R.drawable.home_phone_img,R.drawable.home_car_img,R.drawable.type_chat_400,R.drawable.type_chat_other,
            R.drawable.home_fixed_tel_img,R.drawable.type_chat_dy,R.drawable.type_chat_ks,R.drawable.type_chat_yy,
            R.drawable.type_chat_sina,R.drawable.type_chat_wx,R.drawable.home_qq_img,R.drawable.home_yuming_img,};

    private String[] names = {"手机号","车牌号","400号码","其他","固话号","抖音号","快手号","YY号","微博号","微信号","QQ号","域名"};
    private String levelValue; //授权方式,商标组合类型，专利行业
    private String typeValue;//版权分类，商标类型，专利类型
    private String nameValue;//名称
    /**
     * Selects the mode; 18, 19 and 20 are the only values any branch handles, and getData replaces
     * this initial value with the extra, defaulting to 1 when the extra is absent.
     */
    private int mFlag = 1; //18 版权, 19 商标, 20 专利
    /**
     * Sent unchanged as the dType request parameter; taken from the intent, 2 when the extra is
     * absent.
     */
    private int mDType;
    /**
     * Array resource handed to AptitudeActivity for whichever row is picked on another screen; set
     * per mode in setData, stays -1 if no mode branch ran.
     */
    private int aptitudeRes = -1;
    /**
     * Non-null only when launched through the edit overload; its presence makes setData pre-fill
     * the form and makes publish call the update URL with its pid.
     */
    private PublishModel mPublishModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_copyright;
    }

    @Override
    protected void initData() {
        super.initData();
        // getData must run before initViews because setData, reached through it, branches on mFlag
        // and reads mPublishModel.
        getData();
        initViews();
    }

    /**
     * Refills typeLabel in place from a string-array resource, marking as selected each entry that
     * matches the model's stored value: accredit way in mode 18, patent type in mode 20, and in
     * mode 19 any member of the combination type split on '+', so a stored "A+B" preselects both A
     * and B. With no model every entry starts unselected. The adapters were constructed with this
     * same list object, so the notify calls at the end are what redraw the grids.
     */
    private void initTypeList(int id){
        // Clearing first keeps a repeated call from appending a second copy of every label.
        if (typeLabel.size()>0){
            typeLabel.clear();
        }
        String[] arrayStr = getResources().getStringArray(id);
        for (int i= 0 ;i<arrayStr.length;i++){
            if (mPublishModel!=null){
                if (mFlag == 18) {
                    if (arrayStr[i].equals(mPublishModel.getAccreditWay())) {
                        typeValue = arrayStr[i];
                        typeLabel.add(new OtherLabelInfo(true, arrayStr[i]));
                    } else {
                        typeLabel.add(new OtherLabelInfo(false, arrayStr[i]));
                    }
                }else if (mFlag == 19) {
                    boolean isIn =false;
                    // The plus is escaped because split takes a regular expression, in which a
                    // bare + is a quantifier.
                    String[] s = mPublishModel.getCombinationType().split("\\+");
                    // Stops at the first match so each array entry is added exactly once; isIn
                    // lets the entry be added unselected when no stored part matched.
                    for (int j=0 ;j<s.length;j++){
                        if (s[j].equals(arrayStr[i])) {
                            typeValue = arrayStr[i];
                            typeLabel.add(new OtherLabelInfo(true, arrayStr[i]));
                            isIn =true;
                            break;
                        }
                    }
                    if (!isIn){
                        typeLabel.add(new OtherLabelInfo(false, arrayStr[i]));
                    }
                }
                else if (mFlag == 20) {
                    if (arrayStr[i].equals(mPublishModel.getPatentType())) {
                        typeValue = arrayStr[i];
                        typeLabel.add(new OtherLabelInfo(true, arrayStr[i]));
                    } else {
                        typeLabel.add(new OtherLabelInfo(false, arrayStr[i]));
                    }
                }
            }else {
                typeLabel.add(new OtherLabelInfo(false, arrayStr[i]));
            }
        }
        if (typeAdapter!=null){
            typeAdapter.notifyDataSetChanged();
        }
        if (multipleAdapter!=null){
            multipleAdapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        mFlag = getIntent().getIntExtra(TAG_FLAG, 1);
        mDType = getIntent().getIntExtra(TAG_D_TYPE,2);
        // Absent for a new publish, so the model stays null and the form starts empty.
        mPublishModel = (PublishModel) getIntent().getSerializableExtra("PublishModel");
    }


    /**
     * 发布
     * @param context
     * @param flag
     * @param dType
     */
    public static void startActivity(Context context,int flag,int dType) {
        // New-publish launch: no PublishModel extra is put, so the activity opens with empty
        // fields and publish later saves rather than updates.
        Intent intent = new Intent(context, PublishCopyrightActivity.class);
        intent.putExtra(TAG_FLAG,flag);
        intent.putExtra(TAG_D_TYPE,dType);
        context.startActivity(intent);
    }


    /**
     * 修改编辑
     * @param context
     * @param publishModel
     * @param flag
     * @param dType
     */
    public static void startActivity(Context context, PublishModel publishModel,int flag,int dType) {
        Intent intent = new Intent(context, PublishCopyrightActivity.class);
        // The model travels as a Serializable extra under the same key getData reads back, which
        // switches the screen into edit mode.
        intent.putExtra("PublishModel",publishModel);
        intent.putExtra(TAG_FLAG,flag);
        intent.putExtra(TAG_D_TYPE,dType);
        context.startActivity(intent);
    }

    private void initViews() {
        AppUtils.setupFillStatusBar(view_status_bar);
        AbViewUtils.controlKeyboardLayout(loadingLL, this);
        setData();
    }

    private void setData() {
        // Lever labels are laid out three per row, type labels two per row.
        recycle_lever.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycle_lever.setNestedScrollingEnabled(false);
        recycle_lever.setFocusable(false);

        recycle_type.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycle_type.setNestedScrollingEnabled(false);
        recycle_type.setFocusable(false);
        // Keeps the character counter in step with the description text; only afterTextChanged
        // does any work.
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

        // Both grids start visible; each mode branch below hides the one it does not fill.
        recycle_type.setVisibility(View.VISIBLE);
        recycle_lever.setVisibility(View.VISIBLE);

        // Modes 18 and 19 put their labels in the lever grid and pick the type on another screen;
        // mode 20 does the reverse, showing patent types in the type grid and picking the industry
        // on another screen, and aptitudeRes records the resource for that other screen.
        if (mFlag == 18) {
            setTitle("发布版权");
            tv_name_key.setText("版权名称");
            et_name_value.setHint("请输入版权名称");
            tv_type_key.setText("版权分类");
            tv_type_value.setHint("请选择版权");
            tv_lever_key.setText("授权方式");
            tv_lever_value.setHint("请选择授权方式");
            tv_desc_key.setText("版权描述");
            tv_name.setText("版权");
            iv_img.setImageResource(R.drawable.type_copyright);
            aptitudeRes = R.array.label_array_authorization_type_list;
            recycle_type.setVisibility(View.GONE);
            // The adapter is created before initTypeList so that the notify call at the end of the
            // refill reaches it.
            typeAdapter = new PublishSingleLabelAdapter(mContext, R.layout.item_publish_other_type, typeLabel);
            recycle_lever.setAdapter(typeAdapter);
            initTypeList(R.array.label_array_authorization_type);
        } else if (mFlag == 19) {
            setTitle("发布商标");
            tv_name_key.setText("商标名称");
            et_name_value.setHint("请输入商标名称");
            tv_type_key.setText("商标类型");
            tv_type_value.setHint("请选择商标类型");
            tv_lever_key.setText("组合类型");
            tv_lever_value.setHint("请选择商标组合类型");
            tv_desc_key.setText("商标描述");
            tv_name.setText("商标");
            iv_img.setImageResource(R.drawable.type_brand);
            aptitudeRes = R.array.label_array_brand_type_list;
            recycle_type.setVisibility(View.GONE);
            // Mode 19 allows several combination types at once, so it gets the multi-select
            // adapter instead of the single-select one.
            multipleAdapter = new PublishMultipleLabelAdapter(mContext, R.layout.item_publish_multiple_type, typeLabel);
            recycle_lever.setAdapter(multipleAdapter);
            initTypeList(R.array.label_array_group_type);
        } else if (mFlag == 20) {
            setTitle("发布专利");
            tv_name_key.setText("专利名称");
            et_name_value.setHint("请输入专利名称");
            tv_type_key.setText("专利类型");
            tv_type_value.setHint("请选择专利类型");
            tv_lever_key.setText("所属行业");
            tv_lever_value.setHint("请选择所属行业");
            tv_desc_key.setText("专利描述");
            tv_name.setText("专利");
            iv_img.setImageResource(R.drawable.type_patent);

            aptitudeRes = R.array.label_array_patent_industry_list;
            typeAdapter = new PublishSingleLabelAdapter(mContext, R.layout.item_publish_other_type, typeLabel);
            recycle_lever.setVisibility(View.GONE);
            recycle_type.setAdapter(typeAdapter);
            initTypeList(R.array.label_array_patent_type);
        }

        // typeAdapter exists only in modes 18 and 20 and multipleAdapter only in mode 19, so at
        // most one of these two listeners is attached.
        if (typeAdapter != null) {
            typeAdapter.setOnSelectListener(new PublishSingleLabelAdapter.OnSelectListener() {
                @Override
                public void onSelectListener(OtherLabelInfo data) {
                    // A single choice writes its label into the row it belongs to and calls the
                    // same grid toggle that the row click uses.
                    if (mFlag == 18) {
                        tv_lever_value.setText(data.content);
                        AbAnimationUtil.newInstance(mContext, recycle_lever, ll_lever, 35).toggle();
                    } else if (mFlag == 20) {
                        tv_type_value.setText(data.content);
                        AbAnimationUtil.newInstance(mContext, recycle_type, ll_type, 55).toggle();
                    }
                }
            });
        }
        if (multipleAdapter != null) {
            multipleAdapter.setOnSelectListener(new PublishSingleLabelAdapter.OnSelectListener() {
                @Override
                public void onSelectListener(OtherLabelInfo data) {
                    // Rebuilds the whole row text from every selected label in list order, joined
                    // by '+': selecting A and C out of A, B, C gives "A+C"; deselecting everything
                    // leaves the row empty, which publish then rejects.
                    List<OtherLabelInfo> select = multipleAdapter.getSelect();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < select.size(); i++) {
                        if (i != select.size() - 1) {
                            sb.append(select.get(i).content);
                            sb.append("+");
                        } else {
                            sb.append(select.get(i).content);
                        }
                    }
                    tv_lever_value.setText(sb.toString());
                }
            });
        }
        // Runs last, after the adapters and label lists exist, to copy the model's values into the
        // text views when editing.
        setDataPublish();
    }


    /**
     * Type and lever values come from different model getters per mode, matching the mode-specific
     * parameter keys that publish sends.
     */
    private void setDataPublish() {
        if (mPublishModel!=null){
            if (mFlag == 18) {
                tv_type_value.setText(""+mPublishModel.getCopyrightClass());
                tv_lever_value.setText(""+mPublishModel.getAccreditWay());
            }else if (mFlag == 19) {
                tv_type_value.setText(""+mPublishModel.getBrandType());
                tv_lever_value.setText(""+mPublishModel.getCombinationType());
            }else if (mFlag == 20) {
                tv_type_value.setText(""+mPublishModel.getPatentType());
                tv_lever_value.setText(""+mPublishModel.getIndustry());
            }
            et_desc.setText(""+mPublishModel.getDescribe());
            et_name_value.setText(""+mPublishModel.getCopyrightName());
            AbViewUtils.setSelection(et_name_value);
            // A sale price type equal to the literal 面议 shows the string resource in place of the
            // numeric price.
            if ("面议".equals(mPublishModel.getSalePriceType())){
                tv_price_value.setText(R.string.label_board_face_to_face);
            }else {
                tv_price_value.setText(""+mPublishModel.getSalePrice());
            }
        }
    }

    @Event(value = {R.id.ll_type,R.id.ll_price,R.id.ll_lever,R.id.sure_rate_btn})
    private void onClickListener(View v) {
        // Each row click mirrors the layout chosen in setData: a row whose labels sit in a grid
        // toggles that grid, and the other row opens AptitudeActivity with aptitudeRes.
        switch (v.getId()) {
            case R.id.ll_type:
                if (mFlag == 18) {
                    AptitudeActivity.startActivity(this, "选择版权分类", aptitudeRes);
                } else if (mFlag == 19) {
                    AptitudeActivity.startActivity(this, "选择商标类型", aptitudeRes);
                } else if (mFlag == 20) {
                    AbAnimationUtil.newInstance(mContext, recycle_type, ll_type, 55).toggle();
                }
                break;
            case R.id.ll_lever:
                if (mFlag == 18) {
                    AbAnimationUtil.newInstance(mContext, recycle_lever, ll_lever, 35).toggle();
                } else if (mFlag == 19) {
                    AbAnimationUtil.newInstance(mContext, recycle_lever, ll_lever, 35).toggle();
                } else if (mFlag == 20) {
                    AptitudeActivity.startActivity(this, "选择专利行业", aptitudeRes);
                }
                break;
            case R.id.ll_price:
                // The dialog receives the price text view itself, and publish later reads the
                // price straight from that view.
                AbPublishPriceDialog.showDialog(mContext,getSupportFragmentManager(),mPublishModel,tv_price_value);
                break;
            case R.id.sure_rate_btn:
                publish();
                break;
        }
    }
    private HashMap<String, String> mParams = new HashMap<>();
    private List<OtherLabelInfo> typeLabel = new ArrayList<>();

    /**
     * 发布/修改
     */
    public void publish() {
        // Values are read from the text views rather than the label lists, so any path that wrote
        // a row (grid callback, picker result or pre-fill) counts.
        levelValue = tv_lever_value.getText().toString();
        typeValue = tv_type_value.getText().toString();
        nameValue = et_name_value.getText().toString();
        // Checks run name, then type, then lever, and stop at the first empty one with a
        // mode-specific toast; only the two parameter keys differ between branches.
        if (mFlag == 18) {//版权
            if (StringUtils.isEmpty(nameValue)) {
                ToastUtils.showToast(mContext, "请输入版权名称");
                return;
            }
            if (StringUtils.isEmpty(typeValue)) {
                ToastUtils.showToast(mContext, "请选择版权分类");
                return;
            }
            if (StringUtils.isEmpty(levelValue)) {
                ToastUtils.showToast(mContext, "请选择授权方式");
                return;
            }
            mParams.put("copyrightClass", typeValue);
            mParams.put("accreditWay", levelValue);
        } else if (mFlag == 19) {//商标
            if (StringUtils.isEmpty(nameValue)) {
                ToastUtils.showToast(mContext, "请输入商标名称");
                return;
            }
            if (StringUtils.isEmpty(typeValue)) {
                ToastUtils.showToast(mContext, "请选择商标类型");
                return;
            }
            if (StringUtils.isEmpty(levelValue)) {
                ToastUtils.showToast(mContext, "请选择组合类型");
                return;
            }
            mParams.put("brandType", typeValue);
            mParams.put("combinationType", levelValue);
        } else if (mFlag == 20) {//专利
            if (StringUtils.isEmpty(nameValue)) {
                ToastUtils.showToast(mContext, "请输入专利名称");
                return;
            }
            if (StringUtils.isEmpty(typeValue)) {
                ToastUtils.showToast(mContext, "请选择专利类型");
                return;
            }
            if (StringUtils.isEmpty(levelValue)) {
                ToastUtils.showToast(mContext, "请选择所属行业");
                return;
            }
            mParams.put("patentType", typeValue);
            mParams.put("industry", levelValue);
        }

        // The price is sent exactly as displayed, including the negotiable label text when that is
        // what the view shows.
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
        } if (desc.length()<15) {
            ToastUtils.showToast(mContext, "描述不能低于15个字");
            return;
        }

        // No request is made unless every check above passed; the type parameter carries the mode
        // flag itself.
        mParams.put("copyrightName", nameValue);
        mParams.put("dType",""+mDType);
        mParams.put("type",""+mFlag);
        mParams.put("describe",desc);
        mParams.put("isCanTransfer","0");
        // An edit adds the model's pid and goes to the update URL; otherwise the same map goes to
        // the save URL.
        if (mPublishModel!=null){
            mParams.put("pid",mPublishModel.getPid());
            AbPublishUtils.updatePublish(mContext, Api.URL_UPDATE_PUBLISH,false,mParams);
        }else {
            AbPublishUtils.submitPublish(mContext, Api.URL_SAVE_PUBLISH,false,mParams);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is acted on; code 9 and all others fall through
        // without effect.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9:
                    break;
                case 100:
                    // The returned string fills whichever row the mode picks on another screen:
                    // lever in mode 20, type in modes 18 and 19.
                    String label = data.getStringExtra("result");
                    if (mFlag==20) {
                        tv_lever_value.setText(""+label);
                    }else if (mFlag==18 || mFlag==19) {
                        tv_type_value.setText(""+label);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
