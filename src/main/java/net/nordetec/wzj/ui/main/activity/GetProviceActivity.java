/*
 * Lets the user pick a province from a list fetched from the server, then passes it to
 * SelectAddressActivity for the city and relays that screen's answer back to this activity's own
 * caller. initData attaches an empty adapter and the click listener before initViewData posts the
 * request, and the success callback swaps in a new adapter over the returned list. The tapped
 * province leaves as intent extras, and the city choice returns through onActivityResult under
 * request code 1.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ProvinceModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.ProvinceAquireParams;
import net.nordetec.wzj.bean.net.ProvinceListBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.GetProviceAdapter;
import net.nordetec.wzj.utils.HttpUtil;

import org.xutils.view.annotation.ViewInject;

public class GetProviceActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.lv_get_provice)
    public ListView lv_getProvice;
    /**
     * Starts empty so the list view has an adapter before the network reply arrives; the reply
     * gets its own adapter and this list is not filled.
     */
    private List<?> mProvices;
    @ViewInject(R.id.view_status_bar) public View view_status_bar;


    /**
     * Set in the click listener to the last tapped province.
     */
    private ProvinceModel proviceM;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_provice;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }
    private GetProviceAdapter adapter;
    @Override
    protected void initData() {
        super.initData();
        mProvices = new ArrayList<>();
        setTitle("城市选择");
        setupFillStatusBar(view_status_bar);
        adapter = new GetProviceAdapter(mContext, mProvices);
        lv_getProvice.setAdapter(adapter);
        lv_getProvice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from whichever adapter is attached, so it is a server row once
                // initViewData has succeeded.
                proviceM = (ProvinceModel) parent.getItemAtPosition(position);
                Intent intent = new Intent(mContext,SelectAddressActivity.class);
                intent.putExtra("ProvinceId", proviceM.getProvinceId());
                intent.putExtra("Province", proviceM.getProvinceName());
                startActivityForResult(intent, 1);

            }
        });
        initViewData();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in the click listener; a
        // cancelled selection leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Bundle bundle = data.getExtras();
            String provice= bundle.getString("provice");
            String cityName=bundle.getString("cityName");
            String cityId=bundle.getString("cityId");
            String proviceId=bundle.getString("proviceId");

            Intent intent = new Intent(this, RegisterSecondActivity.class);
            Bundle bundleCityModel = new Bundle();
            bundleCityModel.putString("provice", provice);
            bundleCityModel.putString("proviceId", proviceId);
            bundleCityModel.putString("cityName", cityName);
            bundleCityModel.putString("cityId",cityId);
            // The serializable city object and the four strings are both copied into the reply, so
            // the caller can read either form.
            intent.putExtra("CityModel", bundle.getSerializable("CityModel"));
            intent.putExtras(bundleCityModel);
            setResult(RESULT_OK ,intent);
            finish();
        }
    }








    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    public void initViewData() {
        new ProvinceAquireParams(new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ProvinceListBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<ProvinceListBean> result) {
                super.onSuccess(result);
                List<ProvinceModel> data = result.getResult().getData();
                // A null or empty list keeps the empty adapter from initData, so the screen shows
                // no rows.
                if(data != null && data.size() >0) {
                    adapter = new GetProviceAdapter(GetProviceActivity.this, data);
                    lv_getProvice.setAdapter(adapter);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }
}
