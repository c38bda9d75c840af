/*
 * Shows a full-screen address picker with a province list and a city list, both filled from server
 * requests, and reports the choice through PhoneSelectCallBack. The constructor inflates the
 * layout, injects the two XRecyclerViews and calls initView, which asks getProvinceData for
 * provinces and only then builds both adapters. Clicking a province loads that province's cities
 * into the shared city list. Clicking a city, or the "全国" row, goes through conctrol, which stores
 * the choice, reports type 2 and dismisses. The dismiss listener then reports type 1 with whatever
 * choice is stored at that moment.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Tb.TbCityInfo;
import net.nordetec.wzj.bean.Tb.TbProvince;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CityListBean;
import net.nordetec.wzj.bean.net.Params.CityParams;
import net.nordetec.wzj.bean.net.Params.ProvinceAquireParams;
import net.nordetec.wzj.bean.net.ProvinceListBean;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.dialog.adapter.PopAddressCityAdapter;
import net.nordetec.wzj.utils.dialog.adapter.PopAddressProvinceAdapter;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemAddressPopupWindow extends BasePopupWindow {

    @ViewInject(R.id.provinceXRecyclerView)
    private XRecyclerView provinceXRecyclerView;
    @ViewInject(R.id.cityXRecyclerView)
    private XRecyclerView cityXRecyclerView;
    LinearLayoutManager provinceXRecyclerViewlayoutManager;
    LinearLayoutManager cityXRecyclerViewlayoutManager;
    /**
     * Both lists are handed to the adapters and later refilled in place with clear/addAll, so each
     * adapter keeps reading the same list object; assigning a new list to either field would leave
     * its adapter showing the old one.
     */
    private List<TbProvince> tbProvinceList = new ArrayList<>();
    private List<TbCityInfo> tbCityInfoList = new ArrayList<>();
    private PopAddressProvinceAdapter provinceAdapter;
    private PopAddressCityAdapter cityAdapter;
    /**
     * Last confirmed city, written only by conctrol and read by the dismiss listener; it stays
     * null until a city is chosen and is reset to null when "全国" is chosen.
     */
    private TbCityInfo tbCityInfo;

    /**
     * Province half of the stored choice, kept with the same rules as tbCityInfo.
     */
    private TbProvince tbProvince;
    private final View mMenuView;
    private Activity context;

    /**
     * Type 2 comes from conctrol and type 1 from the dismiss listener. Because conctrol dismisses
     * right after reporting, a confirmed choice reaches the caller twice, first with 2 and then
     * with 1, carrying the same two values.
     */
    public interface PhoneSelectCallBack {
        /**
         * @param type 2确定选择;1弹出框消失;
         */
        void call(TbCityInfo tbCityInfo, TbProvince tbProvince, int type);
    }


    private PhoneSelectCallBack callBack;


    public ItemAddressPopupWindow(Activity context, PhoneSelectCallBack callBack) {
        super();
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_address_choose_pop, null);

        this.context = context;
        this.callBack = callBack;
        // Injection has to run before initView, because initView configures provinceXRecyclerView
        // and would find it null otherwise.
        x.view().inject(this, mMenuView);
        initView();

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            // Dismisses on ACTION_UP when the touch Y lies outside pop_layout's vertical span. For
            // example, with top 200 and bottom 900, a release at y 150 or y 950 closes the window,
            // and a release at y 500 does not.
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int y = mMenuView.findViewById(R.id.pop_layout).getBottom();
                int top = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (top < height) {
                        ItemAddressPopupWindow.this.dismiss();
                    }
                    if (top > y) {
                        ItemAddressPopupWindow.this.dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the backdrop view, including
                // touches inside the panel.
                return true;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // This also fires after an outside tap, and then it reports the previous confirmed
                // choice, or two nulls if none was made.
                callBack.call(tbCityInfo, tbProvince, 1);
            }
        });
    }


    /**
     * Only the province list's layout is set up here. The adapters for both lists are created
     * inside the province-data callback, so both lists stay without an adapter until that request
     * succeeds.
     */
    private void initView() {
        provinceXRecyclerViewlayoutManager = new LinearLayoutManager(context);
        provinceXRecyclerViewlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        provinceXRecyclerView.setLayoutManager(provinceXRecyclerViewlayoutManager);
        provinceXRecyclerView.setRefreshProgressStyle(22);
        provinceXRecyclerView.setLoadingMoreProgressStyle(7);
        provinceXRecyclerView.setNoMore(true);
        provinceXRecyclerView.setLoadingMoreEnabled(false);
        provinceXRecyclerView.setPullRefreshEnabled(false);
        getProvinceData(new Call() {
            @Override
            public void call(List<TbProvince> list) {

                // A sentinel province that has a name but no id; the click handler recognises it
                // by that name alone.
                TbProvince tbProvince = new TbProvince();
                tbProvince.setProvinceName("全国");
                // Inserting at index 0 shifts every server province down by one. With 31 provinces
                // returned, the list holds 32 rows and row 0 is "全国".
                list.add(0, tbProvince);
                tbProvinceList.clear();
                tbProvinceList.addAll(list);
                provinceAdapter = new PopAddressProvinceAdapter(tbProvinceList, context, new PopAddressProvinceAdapter.CallBack() {
                    @Override
                    public void call(final TbProvince tbProvince) {
                        provinceAdapter.notifyDataSetChanged();
                        // Picking the sentinel clears the city list and confirms a null city and
                        // null province at once, without any network call.
                        if ("全国".equals(tbProvince.getProvinceName())) {
                            tbCityInfoList.clear();
                            // cityAdapter is assigned further down in this same callback, before
                            // setAdapter attaches the province rows that can raise this click.
                            cityAdapter.notifyDataSetChanged();
                            conctrol(null, null);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("provinceId", tbProvince.getProvinceId() + "");
                            map.put("showAll", "");
                            new CityParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>>() {
                                @Override
                                public void onSuccess(BaseHttpBean<CityListBean> data) {
                                    super.onSuccess(data);
                                    // The response data is serialised back to JSON and parsed with
                                    // a TypeReference to obtain a typed List<TbCityInfo>.
                                    List<TbCityInfo> list = JSON.parseObject(JSON.toJSONString(data.getResult().getData()), new TypeReference<List<TbCityInfo>>() {
                                    });
                                    tbCityInfoList.clear();
                                    tbCityInfoList.addAll(list);
                                    // Unless the province name contains one of the four listed
                                    // names, a pseudo-city named after the province is put first.
                                    // For example, "江苏省" gets an extra row 0 called "江苏省" with
                                    // that province's id, while "北京市" gets only the returned
                                    // cities.
                                    if (!tbProvince.getProvinceName().contains("北京")&&
                                            !tbProvince.getProvinceName().contains("上海")&&
                                            !tbProvince.getProvinceName().contains("天津")&&
                                            !tbProvince.getProvinceName().contains("重庆")){//非直辖市
                                        TbCityInfo tbCityInfo = new TbCityInfo();
                                        tbCityInfo.setCityName(tbProvince.getProvinceName());
                                        tbCityInfo.setProvinceId(tbProvince.getProvinceId() + "");
                                        tbCityInfoList.add(0, tbCityInfo);
                                    }
                                    if (cityAdapter != null) {
                                        // The province is stored on the adapter so that a later
                                        // city click can read it back through getTbProvince.
                                        cityAdapter.setTbProvince(tbProvince);
                                        cityAdapter.notifyDataSetChanged();
                                    }
                                }

                                // On failure the city list keeps the previous province's cities.
                                @Override
                                public void onFail() {
                                    super.onFail();
                                }
                            }).post();
                        }

                    }
                });
                provinceXRecyclerView.setAdapter(provinceAdapter);

                cityXRecyclerViewlayoutManager = new LinearLayoutManager(context);
                cityXRecyclerViewlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                cityXRecyclerView.setLayoutManager(cityXRecyclerViewlayoutManager);
                cityXRecyclerView.setRefreshProgressStyle(22);
                cityXRecyclerView.setLoadingMoreProgressStyle(7);
                cityXRecyclerView.setNoMore(true);
                cityXRecyclerView.setLoadingMoreEnabled(false);
                cityXRecyclerView.setPullRefreshEnabled(false);
                cityAdapter = new PopAddressCityAdapter(tbCityInfoList, context, new PopAddressCityAdapter.CallBack() {
                    @Override
                    public void call(TbCityInfo tbCityInfo) {
                        // The province comes from the adapter, which holds the province of the
                        // last successful city load, and not from the province list.
                        conctrol(tbCityInfo, cityAdapter.getTbProvince());
                    }
                });
                cityXRecyclerView.setAdapter(cityAdapter);
            }
        });
    }

    /**
     * The stored fields must be set before dismiss, because dismiss triggers the type 1 callback,
     * which reads them.
     */
    private void conctrol(TbCityInfo tbCityInfo, TbProvince tbProvince) {
        this.tbCityInfo = tbCityInfo;
        this.tbProvince = tbProvince;
        callBack.call(tbCityInfo, tbProvince, 2);//确定选择城市
        dismiss();
    }

    /**
     * 获取省份
     */
    private void getProvinceData(final Call call) {


        new ProvinceAquireParams(new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ProvinceListBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<ProvinceListBean> data) {
                super.onSuccess(data);

                // Each parsed province is written into the static CityDialog.provinceModelMap
                // under its id as a string, so a duplicate id replaces the earlier entry. The loop
                // runs before call.call, so the map never receives the "全国" sentinel that initView
                // inserts afterwards.
                List<TbProvince> provinces = JSON.parseObject(JSON.toJSONString(data.getResult().getData()), new TypeReference<List<TbProvince>>() {
                });
                for (TbProvince tbProvince : provinces) {
                    CityDialog.provinceModelMap.put(tbProvince.getProvinceId() + "", tbProvince);
                }
                // The same list object is passed on, and initView then inserts its sentinel into
                // it.
                call.call(provinces);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    private interface Call {
        void call(List<TbProvince> provinces);
    }

    /**
     * Opens the window as a drop-down under the anchor by passing it to showAsDropDown unchanged.
     */
    public void showDropDown(View anchor) {
        showAsDropDown(anchor);
    }
}
