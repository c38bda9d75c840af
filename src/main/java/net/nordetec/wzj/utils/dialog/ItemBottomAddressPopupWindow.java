/*
 * Shows a bottom-sheet address picker made of two LoopView wheels, one for provinces and one for
 * cities, and returns the choice only when the confirm button is pressed. initView wires up the
 * two buttons and starts initData. initData loads provinces through getProvinceData and puts a
 * "全国" row first. Turning the province wheel loads that province's cities from the server into the
 * second wheel. Every wheel change goes through choice, which only records selectCityInfo and
 * selectProvince. The tv_sure click passes those two values to the callback with type 2, and
 * tv_cancel just closes the window.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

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
import net.nordetec.wzj.utils.SqlUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.widget.loopView.LoopView;
import net.nordetec.wzj.widget.loopView.OnItemSelectedListener;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemBottomAddressPopupWindow extends BasePopupWindow implements View.OnClickListener {
    @ViewInject(R.id.loopView1)
    private LoopView loopView1;
    @ViewInject(R.id.loopView2)
    private LoopView loopView2;
    @ViewInject(R.id.tv_cancel)//取消
    TextView tv_cancel;
    @ViewInject(R.id.tv_sure)//确定
    TextView tv_sure;
    /**
     * The pending selection, shown to the caller only on confirm. Both fields start as null, so
     * pressing confirm before touching any wheel reports a null city and a null province.
     */
    private TbCityInfo selectCityInfo;
    private TbProvince selectProvince;
    /**
     * Both lists are given to the wheels through setItems and refilled in place, so a wheel index
     * maps directly to a list index.
     */
    private List<TbProvince> tbProvinceList = new ArrayList<>();

    private List<TbCityInfo> tbCityInfoList = new ArrayList<>();

    private final View mMenuView;
    private Activity context;

    /**
     * The anchor only supplies the window token. The window is always placed at the bottom,
     * centred horizontally, with no offset.
     */
    @Override
    public void showAsDropDown(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only type 2 is ever sent. No dismiss listener is registered, so cancelling or tapping
     * outside produces no callback at all.
     */
    public interface PhoneSelectCallBack {
        /**
         * @param type 2确定选择
         */
        void call(TbCityInfo tbCityInfo, TbProvince tbProvince, int type);
    }

    private PhoneSelectCallBack callBack;


    public ItemBottomAddressPopupWindow(Activity context, PhoneSelectCallBack callBack) {
        super();
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_bottom_address_choose, null);

        this.context = context;
        this.callBack = callBack;
        x.view().inject(this, mMenuView);
        // initView relies on the views injected on the line before it.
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
            // Same outside-touch rule as the panel's top and bottom: releasing above pop_layout's
            // top or below its bottom dismisses, and every touch is consumed.
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int y = mMenuView.findViewById(R.id.pop_layout).getBottom();
                int top = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (top < height) {
                        ItemBottomAddressPopupWindow.this.dismiss();
                    }
                    if (top > y) {
                        ItemBottomAddressPopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void initView() {
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        initData();
    }


    private void initData() {
        getProvinceData(new Call() {
            @Override
            public void call(List<TbProvince> list) {

                // A sentinel row that has a name and no id, and is identified later only by that
                // name.
                TbProvince tbProvince = new TbProvince();
                tbProvince.setProvinceName("全国");
                list.add(0, tbProvince);
                tbProvinceList.clear();
                tbProvinceList.addAll(list);
                loopView1.setItems(tbProvinceList);
                loopView1.setCurrentPosition(0);

                loopView1.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The wheel index indexes tbProvinceList directly, so index 0 is always
                        // the "全国" sentinel.
                        final TbProvince tbProvince = tbProvinceList.get(index);
                        if ("全国".equals(tbProvince.getProvinceName())) {
                            tbCityInfoList.clear();
                            loopView2.setItems(tbCityInfoList);
                            // Choosing "全国" empties the city wheel and records a null choice,
                            // which confirm then reports as two nulls.
                            choice(null, null);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("provinceId", tbProvince.getProvinceId() + "");
                            map.put("showAll", "");
                            // The province is recorded before the request is sent, while
                            // selectCityInfo keeps its previous value until the response arrives
                            // or indefinitely if the request fails.
                            selectProvince = tbProvince;
                            new CityParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>>() {
                                @Override
                                public void onSuccess(BaseHttpBean<CityListBean> data) {
                                    super.onSuccess(data);
                                    List<TbCityInfo> list = JSON.parseObject(JSON.toJSONString(data.getResult().getData()), new TypeReference<List<TbCityInfo>>() {
                                    });
                                    tbCityInfoList.clear();
                                    tbCityInfoList.addAll(list);
                                    // As in the drop-down variant, a pseudo-city carrying the
                                    // province's own name and id goes first unless the name
                                    // contains one of the four listed names.
                                    if (!tbProvince.getProvinceName().contains("北京")&&
                                            !tbProvince.getProvinceName().contains("上海")&&
                                            !tbProvince.getProvinceName().contains("天津")&&
                                            !tbProvince.getProvinceName().contains("重庆")){
                                        TbCityInfo tbCityInfo = new TbCityInfo();
                                        tbCityInfo.setCityName(tbProvince.getProvinceName());
                                        tbCityInfo.setProvinceId(tbProvince.getProvinceId() + "");
                                        tbCityInfoList.add(0, tbCityInfo);
                                    }
                                    loopView2.setItems(tbCityInfoList);
                                    loopView2.setCurrentPosition(0);
                                    // The wheel resets to row 0 and that row becomes the pending
                                    // city. Because of the pseudo-city, the list can only be empty
                                    // for one of the four listed provinces when no cities are
                                    // returned, and then the city is null.
                                    choice(StringUtils.isEmptyList(tbCityInfoList) ? null : tbCityInfoList.get(0), tbProvince);
                                    // A new city listener is set after every load. It captures
                                    // this load's tbProvince, so a city is always paired with the
                                    // province whose cities filled the wheel.
                                    loopView2.setListener(new OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(int index) {
                                            if (!StringUtils.isEmptyList(tbCityInfoList)) {
                                                final TbCityInfo tbCityInfo = tbCityInfoList.get(index);
                                                choice(tbCityInfo, tbProvince);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFail() {
                                    super.onFail();
                                }
                            }).post();
                        }
                    }
                });
            }
        });


    }

    /**
     * Only records the pair and notifies no one. Reporting happens in onClick.
     */
    private void choice(TbCityInfo tbCityInfo, TbProvince tbProvince) {
        this.selectCityInfo = tbCityInfo;
        this.selectProvince = tbProvince;
    }


    private interface Call {
        void call(List<TbProvince> provinces);
    }

    /**
     * 获取省份
     */
    private void getProvinceData(final Call call) {


        new ProvinceAquireParams(new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ProvinceListBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<ProvinceListBean> data) {
                super.onSuccess(data);

                List<TbProvince> provinces = JSON.parseObject(JSON.toJSONString(data.getResult().getData()), new TypeReference<List<TbProvince>>() {
                });
                for (TbProvince tbProvince : provinces) {
                    CityDialog.provinceModelMap.put(tbProvince.getProvinceId() + "", tbProvince);
                }
                call.call(provinces);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * Reads a province's cities from the static CityDialog.cityListBeanHashMap and, on a miss,
     * queries SqlUtils and caches the result. A null result is cached as null, so the next call
     * for that id queries again.
     */
    private List<TbCityInfo> getCityData(String provinceId) {
        if (CityDialog.cityListBeanHashMap.get(provinceId) == null) {

            List<TbCityInfo> list = SqlUtils.findCityInfoByProvince(provinceId);
            CityDialog.cityListBeanHashMap.put(provinceId, list);
            return list;
        } else {
            return CityDialog.cityListBeanHashMap.get(provinceId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel://取消
                dismiss();
                break;
            case R.id.tv_sure://确定
                // The callback must run before dismiss, because it reads the pending selection.
                callBack.call(selectCityInfo, selectProvince, 2);//确定选择城市
                dismiss();
                break;
        }
    }
}
