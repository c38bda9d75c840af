/*
 * Dialog with two wheels for picking a province and then one of its cities from the local
 * database; on confirm it returns the chosen pair through CityDialogListener. Construction sets
 * the layout, binds the views and loads the provinces, in that order, and show reloads the
 * provinces every time. Turning the province wheel fetches that province's cities, caches them in
 * a static map shared by every instance, and rebuilds the city wheel. The province map is also
 * static and is refilled on every load.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Tb.TbCityInfo;
import net.nordetec.wzj.bean.Tb.TbProvince;
import net.nordetec.wzj.utils.SqlUtils;
import net.nordetec.wzj.utils.dialog.adapter.CityWheelAdapter;
import net.nordetec.wzj.utils.dialog.adapter.ProvinceWheelAdapter;
import net.nordetec.wzj.widget.wheel.OnWheelChangedListener;
import net.nordetec.wzj.widget.wheel.WheelView;

/**
 * 描述：选择省市的dialog
 */

public class CityDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {
    private WheelView provinceWheelView, cityWheelView;
    private Context context;
    private CityDialogListener cityDialogListener;

    private TextView tv_dialogCancel, tv_dialogConfirm;

    private List<TbProvince> provinceList = new ArrayList<>();
    /**
     * Static and keyed by the province id as a string; it is refilled on every province load and
     * never cleared here, so its entries outlive the dialog.
     */
    public static Map<String, TbProvince> provinceModelMap = new HashMap<>();

    private ProvinceWheelAdapter provinceWheelAdapter;
    private List<TbCityInfo> cityInfoList = new ArrayList<>();
    /**
     * Static per-province cache of city lists. A null query result is stored as null, so that
     * province is queried again next time.
     */
    public static Map<String, List<TbCityInfo>> cityListBeanHashMap = new HashMap<>();

    public CityDialog(@NonNull Context context, @StyleRes int themeResId,@NonNull CityDialogListener cityDialogListener) {
        super(context, themeResId);
        this.context = context;
        this.cityDialogListener = cityDialogListener;
        // The order matters: initView needs the content view set in initDialog, and initCityData
        // needs the province wheel bound in initView.
        initDialog();
        initView();
        initCityData();
    }

    @Override
    public void show() {
        initCityData();
        super.show();
    }

    private void initDialog() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        onWindowAttributesChanged(params);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_select_area);
    }

    private void initView() {
        provinceWheelView = findViewById(R.id.id_province);
        cityWheelView = findViewById(R.id.id_city);
        tv_dialogCancel = findViewById(R.id.tv_dialogCancel);
        tv_dialogConfirm = findViewById(R.id.tv_dialogConfirm);
        tv_dialogCancel.setOnClickListener(this);
        tv_dialogConfirm.setOnClickListener(this);
        provinceWheelView.setBackgroundColor(context.getResources().getColor(R.color.blue));
        provinceWheelView.addChangingListener(this);
        cityWheelView.addChangingListener(this);

        // The adapter is given provinceList itself, which initCityData later clears and refills in
        // place.
        provinceWheelAdapter = new ProvinceWheelAdapter(provinceList, context);
        provinceWheelView.setViewAdapter(provinceWheelAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialogCancel:
                this.dismiss();
                break;
            case R.id.tv_dialogConfirm:
                // Both lookups use the wheels' current indexes. cityInfoList is filled only in
                // onChanged; if no province change has fired, it is empty and get throws
                // IndexOutOfBoundsException.
                TbProvince provinceBean = provinceList.get(provinceWheelView.getCurrentItem());
                TbCityInfo cityInfoBean = cityInfoList.get(cityWheelView.getCurrentItem());
                cityDialogListener.sure(provinceBean, cityInfoBean);
                this.dismiss();
                break;
        }
    }

    /**
     * 初始化数据
     */
    public void initCityData() {
        List<TbProvince> provinceLists = getProvinceData();
        provinceList.clear();
        provinceList.addAll(provinceLists);
        provinceWheelView.invalidateWheel(true);
        // Selects index 1, the second province in query order.
        provinceWheelView.setCurrentItem(1);
    }

    /**
     * 查询 省份
     */
    private List<TbProvince> getProvinceData() {
        List<TbProvince> tbProvinceList = SqlUtils.findTbProvinceAll();
        for (TbProvince model : tbProvinceList) {
            provinceModelMap.put(model.getProvinceId() + "", model);
        }
        return tbProvinceList;
    }

    /**
     * 查询 某省的 城市
     */
    private List<TbCityInfo> getCityData(String provinceId) {
        // The cache is used only when it holds a non-null list. For example, province 11 is
        // queried once, and later scrolls to it reuse that same list object.
        if (cityListBeanHashMap.get(provinceId) == null) {
            List<TbCityInfo> list = SqlUtils.findCityInfoByProvince(provinceId);
            cityListBeanHashMap.put(provinceId, list);
            return list;
        } else {
            return cityListBeanHashMap.get(provinceId);
        }
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the province wheel triggers work here; confirm reads the city wheel's current item
        // directly.
        if (wheel == provinceWheelView) {//滚动省份
            TbProvince nowProvinceItem = provinceList.get(oldValue);
            List<TbCityInfo> cityInfoBeans = getCityData(provinceList.get(newValue).getProvinceId() + "");

            cityInfoList.clear();
            // Copies into cityInfoList instead of keeping the cached list, so clearing
            // cityInfoList later never empties the shared cache.
            cityInfoList.addAll(cityInfoBeans);
            CityWheelAdapter cityWheelAdapter = new CityWheelAdapter(cityInfoList, context);
            cityWheelView.setViewAdapter(cityWheelAdapter);
            // Preselects index 1, the second city of the new province.
            cityWheelView.setCurrentItem(1);
        }

    }


    /**
     * Called once per confirm, before the dialog is dismissed.
     */
    public interface CityDialogListener {
        void sure(TbProvince provine, TbCityInfo city);
    }
}
