/*
 * Collects a number wish (phone number, expected price and description, plus an optional operator
 * and city) and posts it to the save-wish endpoint. initData wires three pickers: a bottom popup
 * writes the operator into text_operators, a price dialog writes into text_price, and
 * GetProviceActivity returns a CityModel through onActivityResult. The submit button checks the
 * inputs in order and only then calls sendHttp, which reads the picker results back from those
 * views and from mCityModel. A successful response opens SuccessActivity and closes this screen.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CityModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.dialog.PriceNoLimitDialog;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.main.activity.GetProviceActivity;
import net.nordetec.wzj.ui.main.activity.SuccessActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemBottomSelectPopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NewYearWishActivity extends BaseTitleFragmentActivity {
    @ViewInject(R.id.layout_operator)
    LinearLayout layout_operator;
    @ViewInject(R.id.text_operators)
    TextView text_operators;
    @ViewInject(R.id.et_number)
    EditText et_number;
    @ViewInject(R.id.layout_address)
    LinearLayout layout_address;
    @ViewInject(R.id.text_address)
    TextView text_address;
    /**
     * City chosen through GetProviceActivity; it stays null until a result arrives, and in that
     * case sendHttp leaves cityId out.
     */
    private CityModel mCityModel;
    @ViewInject(R.id.layout_price)
    LinearLayout layout_price;
    @ViewInject(R.id.text_price)
    TextView text_price;
    @ViewInject(R.id.et_desc)
    EditText et_desc;
    /**
     * Created on the first operator tap and reused afterwards, so the string array read on later
     * taps is not used again.
     */
    private ItemBottomSelectPopupWindow operatorWindow;
    /**
     * number, price and desc are filled by the submit handler just before it calls sendHttp, which
     * reads them.
     */
    private String number;
    private String price;
    private String desc;
    @ViewInject(R.id.rl_top)
    RelativeLayout rl_top;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    @Override
    protected void initData() {
        setTitle("心愿单");
        setupFillStatusBar(view_status_bar);
        AbViewUtils.controlKeyboardLayout(rl_top,this);

        layout_operator.setOnClickListener(v -> chooseOperator());
        layout_address.setOnClickListener(v -> chooseCity());
        layout_price.setOnClickListener(v -> choosePrice());
    }

    private void chooseOperator() {
        String[] infoArray = getResources().getStringArray(R.array.label_array_operators1);
        if (operatorWindow == null) {
            operatorWindow = new ItemBottomSelectPopupWindow(this, infoArray,
                    "取消", msg -> {
                text_operators.setText(msg);
            });
        }
        operatorWindow.showAtLocation(rl_top);
    }

    private void chooseCity() {
        // Request code 10 must match the case in onActivityResult, otherwise the returned city is
        // ignored.
        IntentUtils.startActivityForResult(this, GetProviceActivity.class,"","",10);
    }

    private void choosePrice() {
        PriceNoLimitDialog d = new PriceNoLimitDialog();
        // The picked price lives only in text_price, which the submit check later reads as the
        // price.
        d.setOkListener(price -> text_price.setText(price));
        d.show(getSupportFragmentManager(),"price");
    }

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, NewYearWishActivity.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous city and label unchanged.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case 10:
                    // The picker returns the city under the extra key "CityModel"; its name is
                    // shown and the whole model is kept for cityId.
                    mCityModel = (CityModel) data.getSerializableExtra("CityModel");
                    text_address.setText(mCityModel.getCityName());
                    break;
            }
        }
    }

    @Event({R.id.iv_submit})
    private void onClickListener(View view) {

        // Checks run in the order number, price, description; the first empty one shows a toast
        // and returns, so no request is sent. Operator and city are not checked and may be blank.
        switch (view.getId()) {
            case R.id.iv_submit:
                number = et_number.getText().toString();
                if(StringUtils.isEmpty(number)){
                    ToastUtils.showToast(mContext,"请输入手机数字");
                    return;
                }
                price = text_price.getText().toString();
                if(StringUtils.isEmpty(price)){
                    ToastUtils.showToast(mContext,"请输入预期价格");
                    return;
                }
                desc = et_desc.getText().toString();
                if(StringUtils.isEmpty(desc)){
                    ToastUtils.showToast(mContext,"请输入详情描述");
                    return;
                }
                sendHttp();
                break;
        }
    }

    private void sendHttp() {
        String operator = text_operators.getText().toString();
        // The operator label is only sent when one was picked; an empty label leaves operatorType
        // out.
        if(!StringUtils.isEmpty(operator)){
            params.put("operatorType",operator);
        }
        if(mCityModel!=null){
            params.put("cityId",mCityModel.getCityId());
        }
        params.put("salePrice",price);
        params.put("phoneNum",number);
        params.put("description",desc);
        Logger.e("params",params.toString());
        new HttpStringParams(Api.URL_SAVE_WISH, mContext,params,"正在提交...",new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                // On success the confirmation screen opens and this activity finishes, so the wish
                // cannot be resent from here; otherwise the server's result description is shown
                // as a toast and the form stays filled.
                if(AbDataUtils.isSuccess(bean)){
                    SuccessActivity.startActivity(mContext,"心愿单已提交","客服小妹会在找到您心仪号码的第一时间，与您取得联系，记得保持手机畅通哦！","好的，等你好消息");
                    finish();
                }else{
                    ToastUtils.showToast(mContext,bean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

    }


    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_year_wish;
    }
}
