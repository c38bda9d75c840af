/*
 * Lists the cities of one province and returns the tapped city to the caller. The province id and
 * name arrive in the "ProvinceId" and "Province" extras. The id drives the city request, and the
 * name becomes the title. A tap on a row writes the city and province details onto the launching
 * intent and finishes with RESULT_OK.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CityModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CityListBean;
import net.nordetec.wzj.bean.net.Params.CityParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.GetProviceAdapter;
import net.nordetec.wzj.utils.HttpUtil;

import org.xutils.view.annotation.ViewInject;

public class SelectAddressActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.lv_get_provice)
	public ListView lv_getCity;
    @ViewInject(R.id.view_status_bar)
    public View view_status_bar;
	private String province;

	private GetProviceAdapter adapter;
	private String provinceId;
	/**
	 * The list arrives as a wildcard type from CityListBean and is cast to List<CityModel> only
	 * when the adapter is built.
	 */
	private List<?> mCitys;
	private CityModel cityModel;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_get_provice;
	}

	@Override
	protected void initViews_BaseLoadingFragmentActivity() {

	}

	@Override
	protected void initData() {
		super.initData();
		// The launching intent is final so that the click listener can reuse it as the result
		// Intent, with the city extras added to the ones it already had.
		final Intent intent = getIntent();
        setupFillStatusBar(view_status_bar);
		provinceId = intent.getStringExtra("ProvinceId");
		province = intent.getStringExtra("Province");
		setTitle(province);
		initViewData();

		lv_getCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


				cityModel = (CityModel) parent.getItemAtPosition(position);
				// The keys "proviceId", "provice", "cityId" and "cityName" match the ones
				// RegisterSecondActivity reads for its request 10 result.
				intent.putExtra("proviceId",cityModel.getProvinceId());
				intent.putExtra("provice",province);
				intent.putExtra("cityId",cityModel.getCityId());
				intent.putExtra("cityName",cityModel.getCityName());
				intent.putExtra("CityModel",cityModel);

				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}

	public void initViewData(){
		Map<String,String> params=new HashMap<>();
		params.put("provinceId",provinceId);
		params.put("showAll","");
		new CityParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>>(){

			@Override
			public void onSuccess(BaseHttpBean<CityListBean> baseHttpBean) {
				super.onSuccess(baseHttpBean);
				CityListBean result = baseHttpBean.getResult();
				mCitys = result.getData();
				// A null or empty city list returns before any adapter is set, so the list stays
				// empty and no row can be tapped.
				if (mCitys == null || mCitys.size() <= 0) return;

				adapter = new GetProviceAdapter(mContext, (List<CityModel>) mCitys, true);
				lv_getCity.setAdapter(adapter);



			}

			@Override
			public void onFail() {
				super.onFail();
			}
		}).post();
	}

	@Override
	protected void release_BaseLoadingFragmentActivity() {

	}


}
