/*
 * Collects the vehicle details for the second step of registration and posts them together with
 * the phone and pwd taken from the launching intent. The plate number has three parts: a prefix
 * chosen in the address popup into tv_carincity, a sign chosen in the sign popup into
 * tv_carinsign, and the number typed into et_select_number. City and car type come back through
 * onActivityResult from two picker screens started with request codes 10 and 11, and those results
 * fill the fields that regist checks. On success the screen hands its launching intent back with
 * result code 1003 and finishes.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.RegistParams;
import net.nordetec.wzj.bean.net.RegisterParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.CarNumPopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RegisterSecondActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.tv_regist_car_number)
    public  EditText etCarNum;
    @ViewInject(R.id.tv_regist_addres)
    public  TextView tvRegistAddress;
    @ViewInject(R.id.tv_regist_car)
    public  TextView tvRegistCar;
    @ViewInject(R.id.rigist_tv_tips)
    public  TextView tvTips;
    @ViewInject(R.id.line_select_address)
    public LinearLayout lineSelectAddress;
    @ViewInject(R.id.btn_regist)
    public Button btnRegist;
    @ViewInject(R.id.regist_line)
    public RelativeLayout regist_line;
    @ViewInject(R.id.line_select_car)
    public LinearLayout lineSelectCar;
    /**
     * phone and pwd are read once in initData from the launching intent's "phone" and "pwd" extras
     * and are sent unchanged in the registration request.
     */
    private String phone;
    private String pwd;
    private String carType;
    /**
     * cityId and proviceId are set only by a request 10 result and carType only by a request 11
     * result, so regist refuses to post until both pickers have returned RESULT_OK.
     */
    private String cityId;
    private String proviceId;
    private String plateNumber;
    private CarNumPopupWindow carNumAddressPopupWindow;
    private CarNumPopupWindow carNumSignPopupWindow;
    /**
     * address and sign are refreshed from tv_carincity and tv_carinsign each time regist runs, so
     * they hold whatever the popups last wrote there.
     */
    private String address="";
    private String sign="";
    @ViewInject(R.id.et_select_number)
    private EditText et_select_number;
    @ViewInject(R.id.tv_carincity)
    private TextView tv_carincity;
    @ViewInject(R.id.tv_carinsign)
    private TextView tv_carinsign;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_second;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent=getIntent();
        this.pwd=intent.getStringExtra("pwd");
        this.phone=intent.getStringExtra("phone");
        setTitle(R.string.regist_title);
        // The popup callback writes the chosen value's text into tv_carincity, which regist later
        // reads as the first part of the plate.
        carNumAddressPopupWindow = new CarNumPopupWindow(this, new CarNumPopupWindow.CarNumPopupWindowCallBack() {
            @Override
            public void call(Object value) {
                Log.i("===", value+"");
                tv_carincity.setText(value.toString());
            }
        });

        // This popup is built with the extra "" argument, and its choice lands in tv_carinsign as
        // the second part of the plate.
        carNumSignPopupWindow = new CarNumPopupWindow(this, "",new CarNumPopupWindow.CarNumPopupWindowCallBack() {
            @Override
            public void call(Object value) {
                Log.i("===", value+"");
                tv_carinsign.setText(value.toString());
            }
        });
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    /**
     * 点击选择省市按钮
     */
    @Event(R.id.line_select_address)
    private void selectAddress(View v){
        // Request code 10 is the one onActivityResult treats as a province and city result.
        IntentUtils.startActivityForResult(this,GetProviceActivity.class,"","",10);
    }

    /**
     * 点击选择车型选项
     * @param v 点击的View
     */
    @Event(R.id.line_select_car)
    private void selectCar(View v){
        // Request code 11 is the one onActivityResult treats as a car type result.
        IntentUtils.startActivityForResult(this,SelectCarSignActivity.class,"","",11);
    }

    /**
     * 点击注册
     */
    @Event(R.id.btn_regist)
    private void regist(View v){
        String  carNum=et_select_number.getText().toString();
        this.address=tv_carincity.getText().toString();
        this.sign=tv_carinsign.getText().toString();

        // The checks run in order: plate parts, then city, then car type. The first one that fails
        // shows a toast and returns, so no request is posted.
        if(TextUtils.isEmpty(address)||TextUtils.isEmpty(sign)||TextUtils.isEmpty(carNum)){
            ToastUtils.showToast(this,"请输入完整的车牌号");
            return;
        }
        // The parts are joined with no separator, so prefix "A", sign "B" and number "12345" give
        // "AB12345".
        this.plateNumber=address+sign+carNum;
        if(TextUtils.isEmpty(cityId)){
            ToastUtils.showToast(this,"请选择城市");
            return;
        }
        if(TextUtils.isEmpty(carType)){
            ToastUtils.showToast(this,"请选择车型");
            return;
        }
        Map<String,String> params=new HashMap<String, String>();
        params.put("plateNumber",plateNumber);
        params.put("provinceId",proviceId);
        params.put("pwd",pwd);
        params.put("phoneNum",phone);
        params.put("isChinaPhoneNum","1");
        params.put("cityId",cityId);
        params.put("carType",carType);
        new RegistParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RegisterParamsBean>>(){

            @Override
            public void onSuccess(BaseHttpBean<RegisterParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);

                // The result carries the same Intent that started this screen, so the caller gets
                // back its own extras with result code 1003 rather than RESULT_OK.
                Intent intent=getIntent();

                setResult(1003,intent);
                ToastUtils.showToast(RegisterSecondActivity.this,"恭喜您，注册成功");
                finish();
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
        // A cancelled picker returns some other result code and is ignored, which leaves any
        // earlier choice in place.
        if(resultCode==RESULT_OK){
            if (requestCode==10&&resultCode==RESULT_OK){

                String provice = data.getStringExtra("provice");
                proviceId=data.getStringExtra("proviceId");
                cityId=data.getStringExtra("cityId");
                String cityName = data.getStringExtra("cityName");

                // The address row shows province and city joined by a hyphen, while only the ids
                // are kept for the request.
                tvRegistAddress.setText(provice+"-"+cityName);
            }else if(requestCode==11&&resultCode==RESULT_OK){
              carType=data.getStringExtra("carType");
              String carName = data.getStringExtra("carName");
              tvRegistCar.setText(carName);
            }

        }
    }
    @Event({R.id.tv_carincity,R.id.select_car1})
    private void selecCarNum(View v){
        // The sign popup is dismissed first, so only one popup is anchored at the bottom of
        // regist_line at a time.
        carNumSignPopupWindow.dismiss();
        carNumAddressPopupWindow.showAtLocation(regist_line, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);

    }
    @Event({R.id.tv_carinsign,R.id.select_car2})
    private void selecCarsign(View v){
        // This mirrors selecCarNum: the address popup is closed before the sign popup opens.
        carNumAddressPopupWindow.dismiss();
        carNumSignPopupWindow.showAtLocation(regist_line, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);

    }
}
