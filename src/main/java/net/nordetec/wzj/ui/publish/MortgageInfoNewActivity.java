/*
 * Collects a form to publish a cellphone, plate or landline number for mortgage or recycling, and
 * posts it. initData reads the number kind and the mortgage or recycle type from the launching
 * intent, binds the views, then sets the title, which also adapts the number field to the kind.
 * The place row opens a province picker whose result fills cityModel. The submit button validates
 * the fields and posts them through SaveMortgageParams, closing with RESULT_OK when the server
 * reports success.
 */
package net.nordetec.wzj.ui.publish;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.basePackage.BaseActivity;
import net.nordetec.wzj.bean.CityModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SaveMortgageParams;
import net.nordetec.wzj.ui.main.activity.GetProviceActivity;
import net.nordetec.wzj.utils.AbSpaceTextUtil;
import net.nordetec.wzj.utils.AddSpaceTextWatcher;
import net.nordetec.wzj.utils.CheckCardUtil;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

public class MortgageInfoNewActivity extends BaseActivity {

    private EditText editName, editIdNo, editNumber, editPrice;
    private String idCard;
    private CityModel cityModel;
    /**
     * Reused across submissions; each submit puts the same ten keys, so earlier values are
     * overwritten rather than accumulated.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private AddSpaceTextWatcher idCardSpace;
    private TextView editWhichPlace, tvName;
    private Button btnMortgage;
    private ImageView ivImg, iv_phone;


    /**
     * 抵押 1
     * 回收 2
     */
    public static final int D_TYPE_MORTGAGE = 1, D_TYPE_RECYCLER = 2;
    /**
     * These values also index imgs and names as flag minus one, so any value outside 1 to 3 makes
     * initViews throw ArrayIndexOutOfBoundsException.
     */
    public static final int FLAG_CELLPHONE = 1,// 手机号
            FLAG_CAR_NUMBER = 2,  // 车牌号
            FLAG_TELEPHONE = 3; // 固话
    private int d_type , imgs[]={
          R.drawable.home_phone_img,R.drawable.home_car_img,R.drawable.home_fixed_tel_img
    };
    private String names[]={"手机号","车牌号","固话号"};

    private int mFlagNumber = FLAG_CELLPHONE;

    @Override
    protected void initData() {
        super.initData();
        // Must run first because initViews and getTitleByFlag read mFlagNumber and d_type;
        // initViews must then precede setupToolbar because getTitleByFlag writes to iv_phone and
        // editNumber.
        getFlagNumber();
        initViews();
        setupToolbar();
    }

    private void getFlagNumber() {
        Intent intent = getIntent();
        // A missing extra falls back to 1, giving a cellphone number and, below, the mortgage
        // type.
        mFlagNumber = intent.getIntExtra("flag_number", 1);
        d_type=intent.getIntExtra("d_type",1);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mortgage_info_new;
    }

    /**
     * Returns the title and, as a side effect, configures views for the number kind, so it needs
     * initViews to have run. The first pair of assignments gives the cellphone title, which the
     * car and landline branches replace.
     */
    private String getTitleByFlag() {
        String title;
        if(d_type==D_TYPE_MORTGAGE){
                title = "手机号抵押";
        }else {
                title = "手机号回收";
        }
        if (mFlagNumber == FLAG_CAR_NUMBER) {
            if(d_type==D_TYPE_MORTGAGE){
                title = "车牌号抵押";
            }else {
                title = "车牌号回收";
            }
            iv_phone.setImageResource(R.drawable.pu_car_img);
        } else if (mFlagNumber == FLAG_TELEPHONE) {
            if(d_type==D_TYPE_MORTGAGE){
                title = "固话号抵押";
            }else {
                title = "固话号回收";
            }
            iv_phone.setImageResource(R.drawable.pu_tel_img);

        }else {
            // For a cellphone, the user's stored number is filled in and the field is locked. If
            // no number is stored, the field stays editable but numeric.
            editNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            String phoneNum = Constant.getUserInfo().getPhoneNum();
            if (!StringUtils.isEmpty(phoneNum)) {
                editNumber.setFocusable(false);
                editNumber.setFocusableInTouchMode(false);
                editNumber.setEnabled(false);
                // Drops the country prefix for display, e.g. "+8613800000000" is shown as
                // "13800000000".
                if (phoneNum.startsWith("+86") ) {
                    editNumber.setText("" + phoneNum.substring(3, phoneNum.length()));
                }else{
                    editNumber.setText("" + phoneNum);
                }

            }

        }
        return title;
    }

    private void setupToolbar() {
        setTitle(getTitleByFlag());
        // Status bar styling is applied only when mImmersionBar is non-null.
        if (null != mImmersionBar) {
            mImmersionBar
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.white);
            mImmersionBar.init();
        }
    }

    private void initViews() {
        ivImg = findViewById(R.id.iv_img);
        iv_phone = findViewById(R.id.iv_phone);
        tvName = findViewById(R.id.tv_name);
        editName = (EditText) findViewById(R.id.name_edt);

        editIdNo = (EditText) findViewById(R.id.sheng_feng_zheng_edt);
        editNumber = (EditText) findViewById(R.id.hui_shou_number_edt);
        editNumber.setHint(d_type==D_TYPE_MORTGAGE ? "请输入抵押号码" : "请输入回收号码");
        editPrice = (EditText) findViewById(R.id.yu_qi_price_edt);
        editWhichPlace = (TextView) findViewById(R.id.gui_shu_di_tv);
        RelativeLayout rullwhichPlace = findViewById(R.id.gui_shu_di_ll);
        rullwhichPlace.setOnClickListener(v -> chooseWhichPlace());

        btnMortgage = findViewById(R.id.sure_rate_btn);
        btnMortgage.setOnClickListener(v -> mortgage());
        // The returned watcher is kept so mortgage can read the ID number through getTextNotSpace.
        idCardSpace = AbSpaceTextUtil.setIdCardSpace(editIdNo);

        ivImg = findViewById(R.id.iv_img);
        tvName = findViewById(R.id.tv_name);
        // Flag 1, 2 or 3 selects index 0, 1 or 2 of imgs and names.
        ivImg.setImageResource(imgs[mFlagNumber-1]);
        tvName.setText(""+names[mFlagNumber-1]);

    }


    private void chooseWhichPlace() {
        IntentUtils.startActivityForResult(this, GetProviceActivity.class, "", "", 10);
    }


    /**
     * Checks fields in a fixed order: number by kind, price, city, name, then ID card. It stops at
     * the first failure with a single toast, so later fields go unchecked until earlier ones pass.
     */
    private void mortgage() {
        String number = editNumber.getText().toString();
        if (mFlagNumber == FLAG_CELLPHONE) {
            if (!StringUtils.isMobileNO(number)) {
                ToastUtils.showToast(this, "请输入正确手机号");
                return;
            }
        } else if (mFlagNumber == FLAG_CAR_NUMBER) {
            if (TextUtils.isEmpty(number) || !StringUtils.isCarNo(number)) {
                ToastUtils.showToast(this, "请输入正确车牌号");
                return;
            }

        } else if (mFlagNumber == FLAG_TELEPHONE) {
            if (!StringUtils.isNotTelephoneNo(number)) {
                ToastUtils.showToast(this, "请输入正确固话号");
                return;
            }
        }

        if (StringUtils.isEmpty(editPrice.getText().toString())) {
            ToastUtils.showToast(this, "请输入价格");
            return;
        }

        // Guards the cityModel.getCityId() call below, since cityModel is only set after the
        // picker returns.
        if (cityModel == null) {
            ToastUtils.showToast(this, "请选择城市");
            return;
        }
        if (StringUtils.isEmpty(editName.getText().toString())) {
            ToastUtils.showToast(this, "请输入姓名");
            return;
        }

        idCard = idCardSpace.getTextNotSpace();
        if (!CheckCardUtil.isRealIDCard(idCard)) {
            ToastUtils.showToast(this, "请输入有效身份证");
            return;
        }
        map.put("loginId", Constant.getUserInfo().getLoginId());
        map.put("publishNum", editNumber.getText().toString());
        map.put("phoneNum", Constant.getUserInfo().getPhoneNum());
        // Mortgage sends the number kind itself (1 to 3), while recycling always sends 6; e.g. a
        // recycled plate number sends "6", not "2".
        map.put("type", (d_type==D_TYPE_MORTGAGE ? mFlagNumber : 6) + "");
        map.put("relName", editName.getText().toString());
        map.put("gender", "无");
        map.put("IDcard", idCard);
        map.put("cityId", cityModel.getCityId());
        map.put("mortgagePrice", editPrice.getText().toString() );
        map.put("isCanTransfer", "1");
        new SaveMortgageParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                // Only a success reply closes the screen with RESULT_OK. Otherwise the server's
                // description is shown and the form stays open for another try.
                if (baseHttpBean.isOK()) {
                    ToastUtils.showToast(MortgageInfoNewActivity.this, "发布成功");
                   setResult(RESULT_OK);
                   finish();
                } else {
                    ToastUtils.showToast(MortgageInfoNewActivity.this, baseHttpBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves any earlier city in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches the request code 10 passed in chooseWhichPlace.
                case 10:
                    // Expects the picker to put the chosen city under the "CityModel" extra.
                    cityModel = (CityModel) data.getSerializableExtra("CityModel");
                    editWhichPlace.setText(cityModel.getCityName());
                    break;
            }
        }
    }

}
