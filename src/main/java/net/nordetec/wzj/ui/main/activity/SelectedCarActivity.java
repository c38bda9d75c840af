/*
 * Lists the model names carried in a CarsNameBean intent extra and returns the one the user taps
 * to the caller as an activity result. The boolean extra "isSelecterCar" picks the mode once in
 * initData and is read again on each click: it sets the title, which adapter constructor is used,
 * and whether the returned "carType" is the model's moid or its carId. The launching intent is
 * kept in a field so the click handler can add the pick to it and hand it back through setResult.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CarsNameModel;
import net.nordetec.wzj.bean.net.CarsNameBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.GetCarsNameAdapter;

import org.xutils.view.annotation.ViewInject;

public class SelectedCarActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.list_city_item)public ListView lv_getCar;
    private GetCarsNameAdapter mAdapter;
    private Intent intent;
    private CarsNameBean itemAtPosition;
    /**
     * Mode flag read from the launching intent; it defaults to false, meaning the car-type mode.
     */
    private boolean isSelecterCar=false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        // The extra is read straight from getIntent(), which returns the same intent stored in the
        // field on the line above.
        itemAtPosition = (CarsNameBean) getIntent().getSerializableExtra("CarsNameBean");
        isSelecterCar = intent.getBooleanExtra("isSelecterCar", false);
        if (isSelecterCar)setTitle("选择论坛");
        else setTitle("选择车型");
        List<CarsNameModel> model_name_list = itemAtPosition.getMODEL_NAME_LIST();
        // A null or empty model list leaves the ListView without an adapter, so there is nothing
        // to tap and no result is ever set.
        if (model_name_list!=null && model_name_list.size()>0){
            if (isSelecterCar){
                mAdapter = new GetCarsNameAdapter(this,model_name_list,true);
            }else {
                mAdapter = new GetCarsNameAdapter(this,model_name_list);
            }
            lv_getCar.setAdapter(mAdapter);
        }
        lv_getCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object comes from the adapter, so it is the same CarsNameModel instance
                // that was passed in from the bean's list.
                CarsNameModel carsNameModel = (CarsNameModel) parent.getItemAtPosition(position);
                if (isSelecterCar){
                    intent.putExtra("carType", carsNameModel.getMoid());
                }else {
                    intent.putExtra("carType", carsNameModel.getCarId());
                }
                intent.putExtra("carName",carsNameModel.getMODEL_NAME());
                // The launching intent is reused, so its original extras
                // come back along with the pick.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

}
