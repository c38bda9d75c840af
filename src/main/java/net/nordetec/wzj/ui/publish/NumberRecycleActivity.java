/*
 * Collects a form to put a cellphone, plate or landline number up for recycling, and posts it
 * through SaveMortgageParams with a fixed type of 6. The number kind comes from the TAG_FLAG
 * intent extra and drives the title, icon, label and number check. Tapping the place text opens a
 * province picker that fills cityModel. The submit button runs isFormCorrect, builds the request
 * from the checked fields and, on a success reply, finishes with RESULT_OK.
 */
package net.nordetec.wzj.ui.publish;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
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
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

/**
 * 号码回收
 */
public class NumberRecycleActivity extends BaseActivity {

    private EditText editName, editIdNo, editNumber, editPrice;
    private String idCard;
    private CityModel cityModel;
    private AddSpaceTextWatcher idCardSpace;
    private TextView editWhichPlace, tvName;
    private ImageView ivImg;

    /**
     * Intent extra key a caller uses to pass FLAG_CELLPHONE, FLAG_CAR_NUMBER or FLAG_TELEPHONE.
     */
    public static final String TAG_FLAG = "TAG_FLAG";

    public static final int FLAG_CELLPHONE = 1,// 手机号
            FLAG_CAR_NUMBER = 2,  // 车牌号
            FLAG_TELEPHONE = 3; // 固话
    /**
     * imgs and names are indexed by mFlag minus one, so a flag outside 1 to 3 makes initViews
     * throw ArrayIndexOutOfBoundsException.
     */
    private int mFlag = FLAG_CELLPHONE, imgs[] = {
            R.drawable.home_phone_img, R.drawable.home_car_img, R.drawable.home_fixed_tel_img
    };
    private String names[] = {"手机号", "车牌号", "固话"};

    @Override
    protected void initData() {
        super.initData();
        // Must precede both calls below, which read mFlag. The title here touches no views, so
        // setupToolbar may run before initViews.
        getFlag();
        setupToolbar();
        initViews();
    }

    private void getFlag() {
        // A missing extra falls back to a cellphone number.
        mFlag = getIntent().getIntExtra(TAG_FLAG, FLAG_CELLPHONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mortgage_info_new;
    }

    private void setupToolbar() {
        setTitle(getTitleByFlag());
    }

    private String getTitleByFlag() {
        String title = "手机号回收";
        if (mFlag == FLAG_CAR_NUMBER) {
            title = "车牌号回收";
        } else if (mFlag == FLAG_TELEPHONE) {
            title = "固话号回收";
        }
        return title;
    }

    private void initViews() {
        ivImg = findViewById(R.id.iv_img);
        tvName = findViewById(R.id.tv_name);
        editName = (EditText) findViewById(R.id.name_edt);
        editIdNo = (EditText) findViewById(R.id.sheng_feng_zheng_edt);
        editNumber = (EditText) findViewById(R.id.hui_shou_number_edt);
        editPrice = (EditText) findViewById(R.id.yu_qi_price_edt);
        editWhichPlace = (TextView) findViewById(R.id.gui_shu_di_tv);
        // Uses request code 10, which onActivityResult matches to store the picked city.
        editWhichPlace.setOnClickListener(v -> chooseWhichPlace());
        TextView btnMortgage = findViewById(R.id.sure_rate_btn);
        btnMortgage.setOnClickListener(v -> recycle());
        // The returned watcher is how isFormCorrect later reads the ID number without spaces.
        idCardSpace = AbSpaceTextUtil.setIdCardSpace(editIdNo);

        ivImg = findViewById(R.id.iv_img);
        tvName = findViewById(R.id.tv_name);
        ivImg.setImageResource(imgs[mFlag - 1]);
        tvName.setText("" + names[mFlag - 1]);

    }


    private void chooseWhichPlace() {
        IntentUtils.startActivityForResult(this, GetProviceActivity.class, "", "", 10);
    }


    /**
     * Nothing is sent unless every check passes. isFormCorrect also sets idCard, which buildParams
     * reads, so the order matters.
     */
    private void recycle() {
        if (!isFormCorrect()) return;
        new SaveMortgageParams(buildParams(), new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                showResult(baseHttpBean);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

    }

    private void showResult(BaseHttpBean baseHttpBean) {
        if (baseHttpBean.isOK()) {
            ToastUtils.showToast(NumberRecycleActivity.this, "提交成功");
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showToast(NumberRecycleActivity.this, baseHttpBean.getResultDesc());
        }
    }

    /**
     * Assumes isFormCorrect returned true, so idCard is set and cityModel is non-null for
     * getCityId().
     */
    private Map<String, String> buildParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("loginId", Constant.getUserInfo().getLoginId());
        paramsMap.put("publishNum", editNumber.getText().toString());
        paramsMap.put("phoneNum", Constant.getUserInfo().getPhoneNum());
        // Type is always 6 here regardless of mFlag, and isCanTransfer is sent as "0".
        paramsMap.put("type", "6");
        paramsMap.put("relName", editName.getText().toString());
        paramsMap.put("gender", "无");
        paramsMap.put("IDcard", idCard);
        paramsMap.put("cityId", cityModel.getCityId());
        paramsMap.put("mortgagePrice", editPrice.getText().toString());
        paramsMap.put("isCanTransfer", "0");
        return paramsMap;
    }

    /**
     * Runs every rule instead of stopping at the first failure, so one tap can queue several
     * toasts, and the result is false if any rule failed. For example, an empty name with no city
     * chosen gives two toasts and false.
     */
    private boolean isFormCorrect() {
        // Read first so the ID check below and buildParams both see the number without display
        // spaces.
        idCard = idCardSpace.getTextNotSpace();
        boolean res = true;
        if (StringUtils.isEmpty(editName.getText().toString())) {
            ToastUtils.showToast(this, "请填写姓名");
            res = false;
        }
        if (StringUtils.isEmpty(editIdNo.getText().toString())) {
            ToastUtils.showToast(this, "请填写身份证");
            res = false;
        }
        if (!StringUtils.verFormId(idCard)) {
            ToastUtils.showToast(this, "请您填写有效身份证");
            res = false;
        }

        if (StringUtils.isEmpty(editNumber.getText().toString())) {
            ToastUtils.showToast(this, "请填写号码");
            res = false;
        }
        // The kind-specific check runs even when the empty check above already failed.
        if (mFlag == FLAG_CELLPHONE) {
            if (!StringUtils.isMobileNO(editNumber.getText().toString())) {
                ToastUtils.showToast(this, "请您填写正确的手机号");
                res = false;
            }
        } else if (mFlag == FLAG_CAR_NUMBER) {
            if (!StringUtils.isCarNo(editNumber.getText().toString())) {
                ToastUtils.showToast(this, "请您填写正确的车牌号");
                res = false;
            }
        } else if (mFlag == FLAG_TELEPHONE) {
            if (!StringUtils.isNotTelephoneNo(editNumber.getText().toString())) {
                ToastUtils.showToast(this, "请您填写正确的固话号码");
                res = false;
            }
        }

        if (StringUtils.isEmpty(editPrice.getText().toString())) {
            ToastUtils.showToast(this, "请填写价格");
            res = false;
        }
        if (cityModel == null) {
            ToastUtils.showToast(this, "请选择城市");
            res = false;
        }
        return res;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps any earlier city.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // Expects the chosen city under the "CityModel" extra.
                    cityModel = (CityModel) data.getSerializableExtra("CityModel");
                    editWhichPlace.setText(cityModel.getCityName());
                    break;
            }
        }
    }

}
