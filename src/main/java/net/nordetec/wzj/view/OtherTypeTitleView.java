/*
 * Builds and drives a row of up to five filter headers for a list screen; the constructor's
 * integer type picks each header's title, request key and option list. Clicking a header opens one
 * of three things: a single-choice popup over that header's list, an address picker, or a
 * multi-filter dialog. Each choice restyles the header and writes a translated value into the
 * shared netDate map. After each committed change NumberTitleViewCallBack.doSomeThing() fires, so
 * the host can read getNetDate() and reload. Popups and dialogs are built on first click and
 * reused, so their selection state persists between openings.
 */
package net.nordetec.wzj.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ScreenInfo;
import net.nordetec.wzj.bean.Tb.TbCityInfo;
import net.nordetec.wzj.bean.Tb.TbProvince;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.dialog.ItemAddressPopupWindow;
import net.nordetec.wzj.utils.dialog.ItemMultipleScreenDialog;
import net.nordetec.wzj.utils.dialog.ItemScreenPopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 作用：所有类别的筛选界面封装
 * 描述：标识11: QQ号码筛选
 * 描述：标识13: 淘宝店铺筛选 标识14: 天猫店铺筛选 标识15: 京东筛选 标识16: 建筑筛选 标识17: 工商搜索筛选
 * 描述：标识18: 版权搜索 标识19：商标搜索 标识20:专利搜索
 */

public class OtherTypeTitleView implements View.OnClickListener {

    /**
     * Supplies resources for labels, colors and string arrays, and is the context every popup and
     * dialog is built with.
     */
    private Activity activity;
    /**
     * Selects the setup in init() and the popup routing in onClickListener; initMultipleDialog may
     * change it from 111 to 1 after construction.
     */
    private int type;
    /**
     * key1 to key5 hold the request parameter name that each header slot writes into netDate. For
     * types 16 and 17 key1 stays null, because slot one is served by the address window, which
     * writes provinceId and cityId instead.
     */
    private String key1;
    private String key2;
    private String key3;
    private String key4;
    private String key5;
    /**
     * Injected from parentView by xUtils in the constructor. Slot n is made of rl_n (clickable
     * container), tv_n (label) and iv_n (arrow or icon); the second slot is spelled "tow"
     * throughout.
     */
    @ViewInject(R.id.layout_selector)
    private LinearLayout layoutSelector;
    @ViewInject(R.id.tv_one)
    public TextView tv_one;
    @ViewInject(R.id.iv_one)
    private ImageView iv_one;
    @ViewInject(R.id.tv_tow)
    public TextView tv_tow;
    @ViewInject(R.id.iv_tow)
    private ImageView iv_tow;
    @ViewInject(R.id.tv_three)
    public TextView tv_three;
    @ViewInject(R.id.iv_three)
    private ImageView iv_three;
    @ViewInject(R.id.tv_four)
    public TextView tv_four;
    @ViewInject(R.id.iv_four)
    private ImageView iv_four;
    @ViewInject(R.id.tv_five)
    public TextView tv_five;
    @ViewInject(R.id.iv_five)
    private ImageView iv_five;
    @ViewInject(R.id.rl_one)
    public RelativeLayout rl_one;
    @ViewInject(R.id.rl_tow)
    public RelativeLayout rl_tow;
    @ViewInject(R.id.rl_three)
    public RelativeLayout rl_three;
    @ViewInject(R.id.rl_four)
    public RelativeLayout rl_four;
    @ViewInject(R.id.rl_five)
    public RelativeLayout rl_five;
    /**
     * Default header text per slot; setSelectContent restores it when the "不限" option is chosen.
     */
    private String title1;
    private String title2;
    private String title3;
    private String title4;
    private String title5;

    /**
     * Built on the first slot-one click for the address-based types and reused after that, so the
     * picked region survives reopening.
     */
    private ItemAddressPopupWindow itemAddressPopupWindow;//地区选择

    /**
     * Multi-filter dialog behind slot four for types 1, 111, 16 and 17. It is created once, so its
     * listener keeps the TextView and ImageView captured on that first call.
     */
    private ItemMultipleScreenDialog multipleDialog;

    /**
     * Request parameters sent by the host. A cleared filter is stored as a null value with the key
     * kept, not removed, so callers must treat null values as "no filter".
     */
    private Map<String, String> netDate = new HashMap<>();
    /**
     * Option lists per slot. Each filled list starts with a "不限" entry marked selected, followed
     * by unselected entries from a string-array resource; a list that no setup fills stays empty.
     */
    private List<ScreenInfo> list1 = new ArrayList<>();
    private List<ScreenInfo> list2 = new ArrayList<>();
    private List<ScreenInfo> list3 = new ArrayList<>();
    private List<ScreenInfo> list4 = new ArrayList<>();
    private List<ScreenInfo> list5 = new ArrayList<>();
    /**
     * Per-slot popups, null until their header is first clicked. initPopupWindow returns the
     * window so the caller can store it back here; without that assignment a new popup would be
     * built on every click.
     */
    private ItemScreenPopupWindow popupWindow1;
    private ItemScreenPopupWindow popupWindow2;
    private ItemScreenPopupWindow popupWindow3;
    private ItemScreenPopupWindow popupWindow4;
    private ItemScreenPopupWindow popupWindow5;
    /**
     * Fixed slot ids 1 to 5. They are handed to each popup's show call and compared in setValue to
     * decide which header and key a selection updates.
     */
    private int index1 = 1;
    private int index2 = 2;
    private int index3 = 3;
    private int index4 = 4;
    private int index5 = 5;
    private NumberTitleViewCallBack callBack;

    /**
     * Label of the "no limit" option added at the head of every list. setSelectContent and the
     * check methods compare against the literal "不限", so changing this field alone does not change
     * how selections are matched.
     */
    private String noLimit = "不限";
    private View parentView;

    /**
     * Injection must run before init(), because every init branch writes to the injected TextViews
     * and layouts; in the other order they would still be null.
     */
    public OtherTypeTitleView(View parentView, Activity activity, int type, NumberTitleViewCallBack callBack) {
        this.parentView = parentView;
        this.activity = activity;
        this.callBack = callBack;
        this.type = type;
        x.view().inject(this, this.parentView);
        init();
    }

    /**
     * Types 13 to 20 each get a dedicated setup. Every other value, including 11 and the
     * three-digit codes, is handled by initNumberType.
     */
    private void init() {
        if (type == 13) {
            initTaoBao();
        } else if (type == 14) { //天猫
            initTianMao();
        } else if (type == 15) { //京东
            initJingDong();
        } else if (type == 16) {
            initBuilding();
        } else if (type == 18) {
            initCopyrig();
        } else if (type == 19) {
            initBrand();
        } else if (type == 20) {
            initPatent();
        } else if (type == 17) {
            initCompany();
        } else {
            initNumberType();
        }
    }

    /**
     * Sets titles, keys, visible slots and option lists for the numeric type codes. The codes fall
     * into groups that share a default layout, which is then adjusted per code. Slots hidden with
     * GONE can't be clicked, so their lists may stay empty.
     */
    private void initNumberType() {

        // Type 1 uses slot one for the address window, so list1 is left empty. Slot four is the
        // multi-filter button, which gets a dedicated icon instead of an arrow.
        if (type == 1) {
            key1 = "operatorType";
            key2 = "publishNumType";
            key3 = "salePriceType";
            title1 = "全国";
            title2 = "号码规律";
            title3 = "价格";
            title4 = "筛选";
            // A non-empty saved "Location" setting replaces the default title1 text and highlights
            // the header. netDate gets no provinceId or cityId from it here.
            String location = FileUtils.getSetting("Location");
            if (StringUtils.isEmpty(location)) {
                tv_one.setText(title1);
            } else {
                tv_one.setText(location);
                setDownSelect(tv_one, iv_one);
            }
            tv_tow.setText(title2);
            tv_three.setText(title3);
            tv_four.setText(title4);
            iv_four.setImageResource(R.drawable.building_screen);
            list2.add(new ScreenInfo(noLimit, true));
            initList(list2, R.array.label_array_phone_number_style);
            list3.add(new ScreenInfo(noLimit, true));
            initList(list3, R.array.label_array_number_price);
        } else if (type == 111) {
            key1 = "operatorType";
            key2 = "publishNumType";
            key3 = "salePriceType";
            title1 = "全国";
            title2 = "号码规律";
            title3 = "价格";
            title4 = "筛选";
            tv_one.setText(title1);
            tv_tow.setText(title2);
            tv_three.setText(title3);
            tv_four.setText(title4);
            iv_four.setImageResource(R.drawable.building_screen);
            list2.add(new ScreenInfo(noLimit, true));
            initList(list2, R.array.label_array_phone_number_style);
            list3.add(new ScreenInfo(noLimit, true));
            initList(list3, R.array.label_array_number_price);
        } else if (type == 101 || type == 2 || type == 5 || type == 102 || type == 104
                || type == 106 || type == 107 || type == 108 || type == 110) {
            // Default for this group is four slots: operatorType, dType, salePriceType and
            // publishNumType. The checks below then rename slots, swap keys or hide slot four for
            // individual codes.
            key1 = "operatorType";
            key2 = "dType";
            key3 = "salePriceType";
            key4 = "publishNumType";
            title1 = "全国";
            title2 = "类别";
            title3 = "价格";
            title4 = "号码规律";

            // 106 to 108 turn slot two into a lease-time filter, and 107 also hides slot four. 101
            // retitles slot one. 102 uses type and publishNumType and drops slot four. 104 and 110
            // switch slot two to the type classification. The remaining codes, 2 and 5, hide slot
            // four.
            if (type == 106 || type == 107 || type == 108) {
                title2 = "出租时间";
                key2 = "leaseTime";
                if (type == 107) {
                    rl_four.setVisibility(View.GONE);
                }
            } else if (type == 101) {
                title1 = "运营商";
            } else if (type == 102) {
                key2 = "type";
                key3 = "publishNumType";
                title2 = "号码分类";
                title3 = "号码规律";
                rl_four.setVisibility(View.GONE);
            } else if (type == 104 || type == 110) {
                key2 = "type";
                title2 = "号码分类";
            } else {
                rl_four.setVisibility(View.GONE);
            }

            // Only 2 and 5 show a saved location in slot one; the other codes in the group keep
            // title1.
            if (type == 2 || type == 5) {
                String location = FileUtils.getSetting("Location");
                if (StringUtils.isEmpty(location)) {
                    tv_one.setText(title1);
                } else {
                    tv_one.setText(location);
                    setDownSelect(tv_one, iv_one);
                }
            } else {
                tv_one.setText(title1);
            }

            tv_tow.setText(title2);
            tv_three.setText(title3);
            tv_four.setText(title4);

            // list1 is filled for the whole group, but only type 101 opens it. The other codes
            // here route slot one to the address window in onClickListener.
            list1.add(new ScreenInfo(noLimit, true));
            initList(list1, R.array.label_array_operator_list);

            list2.add(new ScreenInfo(noLimit, true));
            // Picks the arrays for slots two to four. For 102 list4 is left empty, which is
            // consistent with slot four being hidden for that code.
            if (type == 102) {
                initList(list2, R.array.label_array_publish_number_type_yes_city);
                list3.add(new ScreenInfo(noLimit, true));
                initList(list3, R.array.label_array_phone_number_style);
            } else if (type == 110) {
                initList(list2, R.array.label_array_publish_number_type_want_buy);
                list3.add(new ScreenInfo(noLimit, true));
                initList(list3, R.array.label_array_number_price);

                list4.add(new ScreenInfo(noLimit, true));
                initList(list4, R.array.label_array_phone_number_style);
            } else if (type == 106 || type == 107 || type == 108) {
                initList(list2, R.array.label_array_lease_date);
                list3.add(new ScreenInfo(noLimit, true));
                initList(list3, R.array.label_array_number_price);

                list4.add(new ScreenInfo(noLimit, true));
                initList(list4, R.array.label_array_phone_number_style);
            } else if (type == 104) {
                initList(list2, R.array.label_array_publish_number_type_yes_city);
                list3.add(new ScreenInfo(noLimit, true));
                initList(list3, R.array.label_array_number_price);

                list4.add(new ScreenInfo(noLimit, true));
                initList(list4, R.array.label_array_phone_number_style);
            } else {
                initList(list2, R.array.label_array_publish_number_type);
                list3.add(new ScreenInfo(noLimit, true));
                initList(list3, R.array.label_array_number_price);

                list4.add(new ScreenInfo(noLimit, true));
                initList(list4, R.array.label_array_phone_number_style);
            }
        } else if (type == 3 || type == 109 || type == 6 || type == 7 || type == 103 || type == 105) {
            // Group of three slots (dType, salePriceType, publishNumType) with slot four always
            // hidden at the end of the branch. The checks below retitle slot one or drop slot
            // three per code.
            key1 = "dType";
            key2 = "salePriceType";
            key3 = "publishNumType";

            title1 = "类别";
            title2 = "价格";
            title3 = "号码规律";

            list1.add(new ScreenInfo(noLimit, true));
            if (type == 3) {
                initList(list1, R.array.label_array_publish_number_type);

                list2.add(new ScreenInfo(noLimit, true));
                initList(list2, R.array.label_array_number_price);

                list3.add(new ScreenInfo(noLimit, true));
                initList(list3, R.array.label_array_other_number_style);
            } else if (type == 109) {
                title1 = "出租时间";
                key1 = "leaseTime";

                initList(list1, R.array.label_array_lease_date);

                list2.add(new ScreenInfo(noLimit, true));
                initList(list2, R.array.label_array_number_price);

                list3.add(new ScreenInfo(noLimit, true));
                initList(list3, R.array.label_array_other_number_style);
            } else if (type == 103) {
                title1 = "号码分类";
                title2 = "号码规律";
                key1 = "type";
                key2 = "publishNumType";

                initList(list1, R.array.label_array_publish_number_type_no_city);
                list2.add(new ScreenInfo(noLimit, true));
                initList(list2, R.array.label_array_other_number_style);
                rl_three.setVisibility(View.GONE);
            } else if (type == 105) {
                title1 = "号码分类";
                key1 = "type";

                initList(list1, R.array.label_array_publish_number_type_no_city);

                list2.add(new ScreenInfo(noLimit, true));
                initList(list2, R.array.label_array_number_price);

                list3.add(new ScreenInfo(noLimit, true));
                initList(list3, R.array.label_array_other_number_style);
            } else {
                // Reached by codes 6 and 7, which use the generic number-type array for slot one.
                initList(list1, R.array.label_array_number_type);

                list2.add(new ScreenInfo(noLimit, true));
                initList(list2, R.array.label_array_number_price);

                list3.add(new ScreenInfo(noLimit, true));
                initList(list3, R.array.label_array_other_number_style);
            }
            tv_one.setText(title1);
            tv_tow.setText(title2);
            tv_three.setText(title3);
            rl_four.setVisibility(View.GONE);
        } else if (type == 11) {
            key1 = "publishNumLength";
            key2 = "dType";
            key3 = "salePriceType";

            key4 = "publishNumType";

            title1 = "位数";
            title2 = "类别";
            title3 = "价格";
            title4 = "号码规律";

            tv_one.setText(title1);
            tv_tow.setText(title2);
            tv_three.setText(title3);
            tv_four.setText(title4);

            list1.add(new ScreenInfo(noLimit, true));
            initList(list1, R.array.label_array_qq_number_length);

            list2.add(new ScreenInfo(noLimit, true));
            initList(list2, R.array.label_array_number_type);

            list3.add(new ScreenInfo(noLimit, true));
            initList(list3, R.array.label_array_number_price);

            list4.add(new ScreenInfo(noLimit, true));
            initList(list4, R.array.label_array_other_number_style);

        } else {
            // Any code not matched above gets two slots, dType and salePriceType, and hides slots
            // three and four.
            key1 = "dType";
            key2 = "salePriceType";

            title1 = "类别";
            title2 = "价格";

            tv_one.setText(title1);
            tv_tow.setText(title2);
            rl_three.setVisibility(View.GONE);
            rl_four.setVisibility(View.GONE);

            list1.add(new ScreenInfo(noLimit, true));
            initList(list1, R.array.label_array_number_type);

            list2.add(new ScreenInfo(noLimit, true));
            initList(list2, R.array.label_array_number_price);
        }
    }

    /**
     * Type 17: slot one opens the address window and slot four opens the multi-filter dialog, so
     * key1 and key4 stay null and list1 and list4 stay empty.
     */
    private void initCompany() {
        title1 = "全国";
        title2 = "纳税类型";
        title3 = "价格";
        title4 = "筛选";

        key2 = "taxType";
        key3 = "salePriceType";

        tv_one.setText(title1);
        tv_tow.setText(title2);
        tv_three.setText(title3);
        tv_four.setText(title4);
        iv_four.setImageResource(R.drawable.building_screen);
        list2.add(new ScreenInfo(noLimit, true));
        initList(list2, R.array.label_array_company_pay_type);

        list3.add(new ScreenInfo(noLimit, true));
        initList(list3, R.array.label_array_company_price);
    }

    /**
     * Type 18 uses three popup slots and hides slot four.
     */
    private void initCopyrig() {
        key1 = "copyrightClass";
        key2 = "accreditWay";
        key3 = "salePriceType";
        title1 = "版权分类";
        title2 = "授权方式";
        title3 = "价格区间";

        rl_four.setVisibility(View.GONE);

        tv_one.setText(title1);
        tv_tow.setText(title2);
        tv_three.setText(title3);

        iv_four.setImageResource(R.drawable.building_screen);

        list1.add(new ScreenInfo(noLimit, true));
        initList(list1, R.array.label_array_authorization_type_list);

        list2.add(new ScreenInfo(noLimit, true));
        initList(list2, R.array.label_array_authorization_type);

        list3.add(new ScreenInfo(noLimit, true));
        initList(list3, R.array.label_array_copyrig_price);
    }

    /**
     * Type 19 uses three popup slots; slot one's popup is opened with count 3 in onClickListener.
     */
    private void initBrand() {
        key1 = "brandType";
        key2 = "combinationType";
        key3 = "salePriceType";
        title1 = "商标分类";
        title2 = "组合方式";
        title3 = "价格区间";
        rl_four.setVisibility(View.GONE);

        tv_one.setText(title1);
        tv_tow.setText(title2);
        tv_three.setText(title3);

        list1.add(new ScreenInfo(noLimit, true));
        initList(list1, R.array.label_array_brand_type_list);

        list2.add(new ScreenInfo(noLimit, true));
        initList(list2, R.array.label_array_brand_group_type);

        list3.add(new ScreenInfo(noLimit, true));
        initList(list3, R.array.label_array_brand_price);
    }

    /**
     * Type 20 uses three popup slots. Slot two's industry list reuses the brand type array.
     */
    private void initPatent() {
        key1 = "patentType";
        key2 = "industry";
        key3 = "salePriceType";
        title1 = "专利类型";
        title2 = "所属行业";
        title3 = "价格区间";

        rl_four.setVisibility(View.GONE);

        tv_one.setText(title1);
        tv_tow.setText(title2);
        tv_three.setText(title3);

        list1.add(new ScreenInfo(noLimit, true));
        initList(list1, R.array.label_array_patent_type);

        list2.add(new ScreenInfo(noLimit, true));
        initList(list2, R.array.label_array_brand_type_list);
        // Two blank, unselected entries follow the resource items, so list2 ends up with the array
        // length plus three entries.
        list2.add(new ScreenInfo("", false));
        list2.add(new ScreenInfo("", false));

        list3.add(new ScreenInfo(noLimit, true));
        initList(list3, R.array.label_array_patent_price);
    }

    /**
     * Type 16 has the same layout as initCompany: address window in slot one and multi-filter
     * dialog in slot four. Only slots two and three use popup lists.
     */
    private void initBuilding() {
        title1 = "全国";
        title2 = "类别";
        title3 = "价格";
        title4 = "筛选";

        key2 = "dType";
        key3 = "salePriceType";

        tv_one.setText(title1);
        tv_tow.setText(title2);
        tv_three.setText(title3);
        tv_four.setText(title4);
        iv_four.setImageResource(R.drawable.building_screen);

        list2.add(new ScreenInfo(noLimit, true));
        initList(list2, R.array.label_array_building_publish_type);

        list3.add(new ScreenInfo(noLimit, true));
        initList(list3, R.array.label_array_building_price);
    }

    /**
     * Type 13 has four popup slots (rating, industry, area, price). Because checkPriceType passes
     * types 13 to 100 through unchanged, the chosen price label itself is sent as salePriceType.
     */
    private void initTaoBao() {
        title1 = "等级";
        title2 = "行业";
        title3 = "区域";
        title4 = "价格";

        key1 = "creditRating";
        key2 = "industry";
        key3 = "area";
        key4 = "salePriceType";


        tv_one.setText(title1);
        tv_tow.setText(title2);
        tv_three.setText(title3);
        tv_four.setText(title4);


        list1.add(new ScreenInfo(noLimit, true));
        initList(list1, R.array.label_array_online_level);

        list2.add(new ScreenInfo(noLimit, true));
        initList(list2, R.array.label_array_online_industry);

        list3.add(new ScreenInfo(noLimit, true));
        initList(list3, R.array.label_array_online_address);

        list4.add(new ScreenInfo(noLimit, true));
        initList(list4, R.array.label_array_tao_bao_price);
    }

    /**
     * Type 14: same four-slot layout as type 13, with a store-type list in slot one and its own
     * price array.
     */
    private void initTianMao() {
        title1 = "店铺类型";
        title2 = "行业";
        title3 = "区域";
        title4 = "价格";
        key1 = "storeType";
        key2 = "industry";
        key3 = "area";
        key4 = "salePriceType";


        tv_one.setText(title1);
        tv_tow.setText(title2);
        tv_three.setText(title3);
        tv_four.setText(title4);


        list1.add(new ScreenInfo(noLimit, true));
        initList(list1, R.array.label_array_shop_type);

        list2.add(new ScreenInfo(noLimit, true));
        initList(list2, R.array.label_array_online_industry);

        list3.add(new ScreenInfo(noLimit, true));
        initList(list3, R.array.label_array_online_address);

        list4.add(new ScreenInfo(noLimit, true));
        initList(list4, R.array.label_array_tian_mao_price);
    }

    /**
     * Type 15: same four-slot layout, with a brand-type list in slot one and the same price array
     * as type 14.
     */
    private void initJingDong() {
        title1 = "商标类型";
        title2 = "行业";
        title3 = "区域";
        title4 = "价格";
        key1 = "trademarkType";
        key2 = "industry";
        key3 = "area";
        key4 = "salePriceType";


        tv_one.setText(title1);
        tv_tow.setText(title2);
        tv_three.setText(title3);
        tv_four.setText(title4);


        list1.add(new ScreenInfo(noLimit, true));
        initList(list1, R.array.label_array_brand_type);

        list2.add(new ScreenInfo(noLimit, true));
        initList(list2, R.array.label_array_online_industry);

        list3.add(new ScreenInfo(noLimit, true));
        initList(list3, R.array.label_array_online_address);

        list4.add(new ScreenInfo(noLimit, true));
        initList(list4, R.array.label_array_tian_mao_price);
    }


    /**
     * Appends, never clears. Callers add the selected "不限" entry first, so it stays at index 0.
     * Example: an array of 3 strings turns a one-entry list into 4 entries, with only the first
     * selected.
     */
    private void initList(List<ScreenInfo> list, int id) {
        String[] array1 = activity.getResources().getStringArray(id);
        for (int i = 0; i < array1.length; i++) {
            list.add(new ScreenInfo(array1[i], false));
        }
    }


    @Event({R.id.rl_one, R.id.rl_tow, R.id.rl_three, R.id.rl_four, R.id.rl_five})
    private void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.rl_one:
                setUpSelect(tv_one, iv_one);
                // Slot one: types 16 and 17 and the listed numeric codes open the address window.
                // Type 101 and codes not listed anywhere here fall to the final popup with count
                // 1.
                if (type == 13) {
                    popupWindow1 = initPopupWindow(index1, 5, list1, popupWindow1);
                } else if (type == 11 || type == 19) {
                    popupWindow1 = initPopupWindow(index1, 3, list1, popupWindow1);
                } else if (type == 103 || type == 105) {
                    popupWindow1 = initPopupWindow(index1, 4, list1, popupWindow1);
                } else if (type == 1 || type == 5 || type == 2 || type == 102 || type == 104
                        || type == 106 || type == 107 || type == 108
                        || type == 110 || type == 111 || type == 16 || type == 17) {
                    // The address window binds tv_one and iv_one on creation, so it is built once
                    // and only shown on later clicks.
                    if (itemAddressPopupWindow == null) {
                        initAddress(tv_one, iv_one);
                    }
                    itemAddressPopupWindow.showDropDown(layoutSelector);
                } else {
                    popupWindow1 = initPopupWindow(index1, 1, list1, popupWindow1);
                }
                break;
            case R.id.rl_tow:
                setUpSelect(tv_tow, iv_tow);
                // Slot two uses count 3 for the listed types and count 1 otherwise; both reuse the
                // stored popupWindow2.
                if (type == 1 || type == 13 || type == 14 || type == 15 || type == 19
                        || type == 20 || type == 103 || type == 111) {
                    popupWindow2 = initPopupWindow(index2, 3, list2, popupWindow2);
                } else {
                    popupWindow2 = initPopupWindow(index2, 1, list2, popupWindow2);
                }
                break;
            case R.id.rl_three:
                setUpSelect(tv_three, iv_three);
                // Slot three follows the same pattern with its own type list.
                if (type == 3 || type == 6 || type == 7 || type == 13
                        || type == 14 || type == 15 || type == 18 || type == 20
                        || type == 102 || type == 105 || type == 109) {
                    popupWindow3 = initPopupWindow(index3, 3, list3, popupWindow3);
                } else {
                    popupWindow3 = initPopupWindow(index3, 1, list3, popupWindow3);
                }
                break;
            case R.id.rl_four:

                // For the dialog-driven types the header is not switched to the up arrow, because
                // the dialog listener manages this header's icon itself.
                if (type == 16 || type == 17 || type == 1 || type == 111) {
                } else {
                    setUpSelect(tv_four, iv_four);
                }
                if (type == 16 || type == 17 || type == 1 || type == 111) {
                    initMultipleDialog(title4, tv_four, iv_four);
                } else if (type == 104 || type == 101 || type == 106 || type == 107
                        || type == 108 || type == 110 || type == 11) {
                    popupWindow4 = initPopupWindow(index4, 3, list4, popupWindow4);
                } else {
                    popupWindow4 = initPopupWindow(index4, 1, list4, popupWindow4);
                }
                break;
            case R.id.rl_five:
                // Slot five follows the same pattern with list5, title5 and key5.
                setUpSelect(tv_five, iv_five);
                popupWindow5 = initPopupWindow(index5, 1, list5, popupWindow5);
                break;
        }
    }

    /**
     * Builds the dialog once, then shows it on every call. On each confirmation the listener
     * resets the header to its default text and gray color, and highlights it again only if the
     * dialog reports a non-empty selection map.
     */
    private void initMultipleDialog(String title, TextView textView, ImageView iv) {
        if (multipleDialog == null) {
            // Turns 111 into 1 for good before the dialog is built, so the dialog and all later
            // checks see 1. Each routing branch that names 111 also names 1, and checkPriceType
            // treats both the same, so slot behaviour does not change.
            if (type == 111) {
                type = 1;
            }
            multipleDialog = new ItemMultipleScreenDialog(activity, type);
            multipleDialog.setOnSelectListener((position, bean) -> {
                textView.setTextColor(activity.getResources().getColor(R.color.gray_list_item));
                iv.setImageResource(R.drawable.building_screen);
                textView.setText(title);
                // Keys in the returned map are copied into netDate. Keys that are absent from the
                // map are not touched, so values stored from an earlier confirmation stay in
                // netDate.
                HashMap<String, String> map = multipleDialog.getSelectInfo();
                if (map.size() > 0) {
                    textView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                    iv.setImageResource(R.drawable.building_screen_select);
                    Iterator iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // dType, operatorType and isByStages labels are translated to request
                        // codes; every other key is copied with its value unchanged.
                        if ("dType".equals(entry.getKey())) {
                            checkDType((String) entry.getKey(), (String) entry.getValue());
                        } else if ("operatorType".equals(entry.getKey())) {
                            checkOperatorType((String) entry.getKey(), (String) entry.getValue());
                        } else if ("isByStages".equals(entry.getKey())) {
                            checkByStages((String) entry.getKey(), (String) entry.getValue());
                        } else {
                            netDate.put((String) entry.getKey(), (String) entry.getValue());
                        }
                    }
                }
                // Fires even when the map is empty, so the host reloads after a reset.
                callBack.doSomeThing();
            });
        }
        multipleDialog.show();
    }

    /**
     * The three header states: normal (gray text, down arrow), chosen (primary-color text,
     * highlighted down arrow) and open (primary-color text, up arrow).
     */
    private void setDownNormal(TextView textView, ImageView iv) {
        textView.setTextColor(activity.getResources().getColor(R.color.gray_list_item));
        iv.setImageResource(R.drawable.ic_arrow_down);
    }

    private void setDownSelect(TextView textView, ImageView iv) {
        textView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        iv.setImageResource(R.drawable.ic_arrow_select_down);
    }

    private void setUpSelect(TextView textView, ImageView iv) {
        textView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        iv.setImageResource(R.drawable.ic_arrow_select_up);
    }

    /**
     * Inside the callback, type is the callback's own argument, which shadows the field, so the
     * checks below do not look at the view's type code.
     */
    private void initAddress(TextView textView, ImageView iv) {
        itemAddressPopupWindow = new ItemAddressPopupWindow(activity, new ItemAddressPopupWindow.PhoneSelectCallBack() {
            @Override
            public void call(TbCityInfo cityInfo, TbProvince province, int type) {
                // Only a callback type of 2 writes to netDate and notifies the host; any other
                // value only restyles the header.
                if (type == 2) {
                    setDownSelect(textView, iv);
                    // A null province means a nationwide choice: the header shows "全国" and both
                    // provinceId and cityId are stored as null.
                    if (province == null) {
                        setDownNormal(textView, iv);
                        textView.setText("全国");
                        netDate.put("provinceId", null);
                        netDate.put("cityId", null);
                    } else {
                        // Province ids 1 to 4 take the province's own id as cityId and show the
                        // province name. This branch clears provinceId.
                        switch (province.getProvinceId()) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                netDate.put("cityId", "" + province.getProvinceId());
                                netDate.put("provinceId", null);
                                textView.setText(province.getProvinceName());
                                break;
                            default:
                                // A city id of 0 is stored as a null cityId, with provinceId still
                                // taken from cityInfo. Example: cityId 0 and provinceId 9 give
                                // {cityId=null, provinceId="9"}; the header shows cityInfo's name.
                                if (cityInfo.getCityId() != 0) {
                                    netDate.put("cityId", "" + cityInfo.getCityId());
                                } else {
                                    netDate.put("cityId", null);
                                }

                                textView.setText("" + cityInfo.getCityName());
                                netDate.put("provinceId", "" + cityInfo.getProvinceId());
                                break;
                        }
                    }
                    callBack.doSomeThing();
                } else {
                    // With a callback type other than 2, the arrow only reflects whether a
                    // province is currently set.
                    if (province == null) {
                        setDownNormal(textView, iv);
                    } else {
                        setDownSelect(textView, iv);
                    }
                }
            }
        });
    }

    /**
     * Creates the popup only when window is null; it is built over the same list object held in
     * the field, so selection flags set in the popup stay in that list. Each call shows the window
     * under layoutSelector. The caller must store the returned window to keep reusing it.
     */
    private ItemScreenPopupWindow initPopupWindow(int index, int count, List<ScreenInfo> list, ItemScreenPopupWindow window) {
        if (window == null) {
            window = new ItemScreenPopupWindow(activity, list, count, new ItemScreenPopupWindow.ScreenSelectCallBack() {
                @Override
                public void call(int position, ScreenInfo info) {
                    // With a null info, the first entry flagged as selected is applied instead. If
                    // no entry is selected nothing happens, and doSomeThing is not called.
                    if (info == null) {
                        ScreenInfo temp = null;
                        for (int i = 0; i < list.size(); i++) {
                            ScreenInfo screenInfo = list.get(i);
                            if (screenInfo.isSelect) {
                                temp = screenInfo;
                                break;
                            }
                        }

                        if (temp != null) {
                            setValue(temp, index);
                        }
                        return;
                    }
                    setValue(info, index);
                }
            });
        }
        window.showAsDropDown(index, layoutSelector);
        return window;
    }

    /**
     * Maps a slot id from the popup back to that slot's header views, default title and key; ids
     * outside 1 to 5 are ignored.
     */
    private void setValue(ScreenInfo info, int index) {
        if (index == index1) {
            setSelectContent(tv_one, iv_one, title1, key1, info.content);

        } else if (index == index2) {
            setSelectContent(tv_tow, iv_tow, title2, key2, info.content);
        } else if (index == index3) {
            setSelectContent(tv_three, iv_three, title3, key3, info.content);
        } else if (index == index4) {
            setSelectContent(tv_four, iv_four, title4, key4, info.content);
        } else if (index == index5) {
            setSelectContent(tv_five, iv_five, title5, key5, info.content);
        }
    }

    /**
     * "不限" restores the default title, sets the normal style and stores null under the key. Any
     * other label is shown on the header and stored through the key's translator. Example: key
     * "salePriceType" with "3万以上" on type 1 shows "3万以上" and stores "3".
     */
    private void setSelectContent(TextView textView, ImageView iv, String content1, String key, String content2) {
        // Sets the chosen style first; the "不限" branch then overrides it with the normal style.
        setDownSelect(textView, iv);
        if ("不限".equals(content2)) {
            setDownNormal(textView, iv);
            textView.setText(content1);
            netDate.put(key, null);
        } else {
            textView.setText(content2);
            // Keys without a translator, such as industry, area or leaseTime, get the label stored
            // unchanged.
            if (key.equals("dType")) {
                checkDType(key, content2);
            } else if (key.equals("type")) {
                checkType(key, content2);
            } else if (key.equals("salePriceType")) {
                checkPriceType(key, content2);
            } else if (key.equals("operatorType")) {
                checkOperatorType(key, content2);
            } else if (key.equals("publishNumLength")) {
                checkQQLength(key, content2);
            } else {
                netDate.put(key, "" + content2);
            }
        }
        // The host is notified on every selection, including a reset to "不限".
        callBack.doSomeThing();
    }

    /**
     * Maps carrier labels to the shorter request values, for example "中国移动" to "移动". An unmatched
     * label leaves the previous value in netDate, because the switch has no default.
     */
    private void checkOperatorType(String key, String content) {
        if (StringUtils.isEmpty(content)) {
            netDate.put(key, null);
            return;
        }
        switch (content) {
            case "中国移动":
                netDate.put(key, "移动");
                break;
            case "中国联通":
                netDate.put(key, "联通");
                break;
            case "虚拟运营商":
                netDate.put(key, "虚拟运营商");
                break;
            case "中国电信":
                netDate.put(key, "电信");
                break;
            case "不限":
                netDate.put(key, null);
                break;
        }
    }

    /**
     * Keeps only the digit count of the label, for example "10位及以上QQ" to "10". Unmatched labels
     * leave the previous value.
     */
    private void checkQQLength(String key, String content) {
        if (StringUtils.isEmpty(content)) {
            netDate.put(key, null);
            return;
        }
        switch (content) {
            case "10位及以上QQ":
                netDate.put(key, "10");
                break;
            case "9位QQ":
                netDate.put(key, "9");
                break;
            case "8位QQ":
                netDate.put(key, "8");
                break;
            case "7位QQ":
                netDate.put(key, "7");
                break;
            case "6位QQ":
                netDate.put(key, "6");
                break;
            case "5位QQ":
                netDate.put(key, "5");
                break;
            case "不限":
                netDate.put(key, null);
                break;
        }
    }

    /**
     * Types 13 to 100 store the price label as is. Other types map the four fixed ranges to codes
     * 1 to 4, for example "面议" to "4"; any other label leaves the previous value.
     */
    private void checkPriceType(String key, String content) {
        if (StringUtils.isEmpty(content)) {
            netDate.put(key, null);
            return;
        }
        if (type >= 13 && type <= 100) {
            netDate.put(key, "" + content);
        } else {
            switch (content) {
                case "5千以下":
                    netDate.put(key, "1");
                    break;
                case "5千-3万":
                    netDate.put(key, "2");
                    break;
                case "3万以上":
                    netDate.put(key, "3");
                    break;
                case "面议":
                    netDate.put(key, "4");
                    break;
                case "不限价格":
                    netDate.put(key, null);
                    break;
            }
        }
    }

    /**
     * Maps classification labels to codes 1 to 12, for example "微信号" to "10". Unlike the other
     * translators, an unmatched label is stored unchanged through the default case.
     */
    private void checkType(String key, String content) {
        if (StringUtils.isEmpty(content)) {
            netDate.put(key, null);
            return;
        }
        switch (content) {
            case "手机号":
                netDate.put(key, "1");
                break;
            case "车牌号":
                netDate.put(key, "2");
                break;
            case "400":
                netDate.put(key, "3");
                break;
            case "其他":
                netDate.put(key, "4");
                break;
            case "固话号":
                netDate.put(key, "5");
                break;
            case "抖音号":
                netDate.put(key, "6");
                break;
            case "快手号":
                netDate.put(key, "7");
                break;
            case "YY号":
                netDate.put(key, "8");
                break;
            case "微博号":
                netDate.put(key, "9");
                break;
            case "微信号":
                netDate.put(key, "10");
                break;
            case "QQ号":
                netDate.put(key, "11");
                break;
            case "域名":
                netDate.put(key, "12");
                break;
            case "不限":
                netDate.put(key, null);
                break;
            default:
                netDate.put(key, content);
                break;
        }
    }

    /**
     * Maps "出租", "出售" and "求购" to codes 1, 2 and 3; other labels leave the previous value.
     */
    private void checkDType(String key, String content) {
        if (StringUtils.isEmpty(content)) {
            netDate.put(key, null);
            return;
        }
        switch (content) {
            case "出租":
                netDate.put(key, "1");
                break;
            case "出售":
                netDate.put(key, "2");
                break;
            case "求购":
                netDate.put(key, "3");
                break;
            case "不限":
                netDate.put(key, null);
                break;
        }
    }

    /**
     * Used only for dialog results: "分期支付" becomes "1" and "全额支付" becomes "0".
     */
    private void checkByStages(String key, String content) {
        if (StringUtils.isEmpty(content)) {
            netDate.put(key, null);
            return;
        }
        switch (content) {
            case "分期支付":
                netDate.put(key, "1");
                break;
            case "全额支付":
                netDate.put(key, "0");
                break;
            case "不限":
                netDate.put(key, null);
                break;
        }
    }

    /**
     * Returns the live map rather than a copy, so the host sees later selections, and any change
     * the host makes to it is kept here too.
     */
    public Map<String, String> getNetDate() {
        return netDate;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Implemented by the host; called after each committed filter change so it can re-read
     * getNetDate() and reload.
     */
    public interface NumberTitleViewCallBack {
        void doSomeThing();
    }

}
