/*
 * Lets the user build a licence plate from a province abbreviation, a letter and typed characters,
 * then look up the users registered to that plate. Tapping the city or the letter label fills a
 * shared bottom grid with the matching choices and sets isSelectAddress. A grid tap stores the
 * choice in data and sends message 10, and handleMessage copies the choice into whichever label
 * the flag marks. Search joins the three parts, posts them as "carNum" and shows the results in
 * the list.
 */
package net.nordetec.wzj.ui.myfamily.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.FriendListParamsBean;
import net.nordetec.wzj.bean.net.Params.SelectByCarNumParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.SelectAddersSignAdapter;
import net.nordetec.wzj.ui.main.adapter.ShowSearchPeopleAdapter;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类的描述：通过车牌搜索
 */
public class SearchByCarNumberActivity extends BaseLoadingFragmentActivity {

    private String address ;
    private String sign;
    private  String number ;
    private String carNumber ;
    /**
     * Holds the grid item just tapped until handleMessage copies it into a label.
     */
    private String data ;
    private ShowSearchPeopleAdapter searchPeopleAdapter ;
    @ViewInject(R.id.tv_carincity)
    private TextView tv_carincity;//城市
    @ViewInject(R.id.tv_carinsign)
    private TextView tv_carinsign;//字母
    @ViewInject(R.id.et_select_number)
    private EditText et_select_number;//数字
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.line_show_search_car)
    private ListView line_show_search_car;
    @ViewInject(R.id.bottom_gird)
    private GridView bottom_gird ;
    private SelectAddersSignAdapter mAdapter;
    /**
     * Set by showAddress and cleared by showSign; handleMessage uses it to decide which label
     * receives the grid choice.
     */
    private boolean isSelectAddress = false;
    /**
     * Province abbreviations offered for the first part of the plate.
     */
    private String[]dataAddress ={"京","沪","浙","苏","豫","皖","粤","鲁","晋","冀","川",
            "渝","辽","吉","黑","鄂","湘","赣","闽","陕","甘","宁","蒙","津","贵","云",
            "桂","琼","青","新","藏"} ;
    /**
     * Letters offered for the second part of the plate.
     */
    private String[]dataSign ={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q",
            "R","S","T","U","V","W","X","Y","Z"} ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_by_car_number;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("输入车牌");
        bottom_gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                 // The value is not applied here; message 10 defers the label update to
                 // handleMessage.
                 data = (String) adapterView.getItemAtPosition(i);
                 sendEmptyMessage(10);
            }
        });
    }
    @Event(R.id.iv_search)
    private void search(View view){
         address = tv_carincity.getText().toString();
         sign = tv_carinsign.getText().toString();
         number = et_select_number.getText().toString();
         // Hides any open picker as soon as a search starts, even when the input turns out to be
         // incomplete.
         bottom_gird.setVisibility(View.GONE);
         if(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(sign) && !TextUtils.isEmpty(number)){
             // For example, "京" + "A" + "12345" gives "京A12345".
             carNumber = address + sign + number ;
             Map<String,String> map = new HashMap<>() ;
             map.put("carNum",carNumber) ;
             SelectByCarNumParams params = new SelectByCarNumParams(map,new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>>(){
                 @Override
                 public void onSuccess(BaseHttpBean<FriendListParamsBean> baseHttpBean) {
                     super.onSuccess(baseHttpBean);
                     List<UserInfoModel> list  = baseHttpBean.getResult().getData();
                     // A null or empty list gets a toast instead, and the list view keeps whatever
                     // adapter it already had.
                     if(list != null && list.size() > 0){
                         searchPeopleAdapter = new ShowSearchPeopleAdapter(SearchByCarNumberActivity.this,list);
                         line_show_search_car.setAdapter(searchPeopleAdapter);
                     }else{
                         ToastUtils.showToast(SearchByCarNumberActivity.this, "暂无此车牌信息");
                     }
                 }
                 @Override
                 public void onFail() {
                     super.onFail();
                 }
             });
             params.post();
         }else {
             ToastUtils.showToast(SearchByCarNumberActivity.this, "请输入完整车牌");
         }
    }

    @Event(R.id.tv_carincity)
    private void showAddress(View view){
        isSelectAddress = true;
        bottom_gird.setVisibility(View.VISIBLE);
        // A fresh adapter is built on each tap, so the grid always shows the set that matches the
        // label tapped.
        mAdapter =  new SelectAddersSignAdapter(this,dataAddress);
        bottom_gird.setAdapter(mAdapter);
    }

    @Event(R.id.tv_carinsign)
    private void showSign(View view){
        isSelectAddress = false;
        bottom_gird.setVisibility(View.VISIBLE);
        mAdapter =  new SelectAddersSignAdapter(this,dataSign);
        bottom_gird.setAdapter(mAdapter);
    }


    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 10 is the code sent by the grid's item click in initData.
        if(msg.what == 10){
            if(isSelectAddress){
                tv_carincity.setText(data);
            }else {
                tv_carinsign.setText(data);
            }
            // Closes the picker once a choice is made.
            bottom_gird.setVisibility(View.GONE);
        }
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

}
