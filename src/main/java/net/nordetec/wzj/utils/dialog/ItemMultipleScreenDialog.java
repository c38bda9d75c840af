/*
 * Shows a full-screen filter dialog that cannot be cancelled. It builds groups of options from
 * string-array resources and records the user's picks in a map from filter key to value. The
 * constructor's type picks the groups: 16 starts with a building-type group whose choice rebuilds
 * the level, safety and classification groups; 17 shows fixed company groups; 1 shows operator,
 * trade-type and number-segment groups that change with the operator and trade choices; any other
 * value builds no groups. The upper RecyclerView shows a list of MultipleScreenInfo groups, and a
 * second, flat list under tv_title shows one group. Picks from both lists pass through addSelect
 * into selectInfo, which callers read through getSelectInfo after the confirm callback fires.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MultipleScreenInfo;
import net.nordetec.wzj.bean.ScreenInfo;
import net.nordetec.wzj.utils.dialog.adapter.VerticalScreenAdapter;
import net.nordetec.wzj.view.CustomGridLayoutManager;

public class ItemMultipleScreenDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds the most recent instance that was created or shown, and is cleared when that dialog
     * is dismissed.
     */
    public static Dialog dialog;
    private Context mContext;
    /**
     * Used only to post the delayed dismiss in outDialog.
     */
    private Handler mHandler;
    private RelativeLayout mPublishMainRlmian;
    /**
     * recycleView shows the list of option groups; recycleView2 shows the single flat group that
     * initList2 fills under tv_title.
     */
    private RecyclerView recycleView, recycleView2;
    private VerticalScreenAdapter adapter;
    private ItemBuildingScreenAdapter dialogAdapter;
    private TextView tv_reset, tv_sure, tv_title;
    /**
     * Resource IDs of the string arrays behind the dependent groups, where -1 means the group is
     * not shown; the first three serve type 16 and the last three serve type 1.
     */
    private int aptitudeRes = -1, levelRes = -1, safetyRes = -1, rentalTimeRes = -1,
            payModeRes = -1, paragraphNumberRes = -1;
    /**
     * Groups shown by dialogAdapter; the adapter holds this same list, so it is changed in place
     * and the adapter is notified instead of the list being replaced.
     */
    private List<MultipleScreenInfo> list = new ArrayList<>();
    /**
     * Options of the flat lower group, shared with the VerticalScreenAdapter in the same way.
     */
    private List<ScreenInfo> screen = new ArrayList<>();
    /**
     * Chosen value per filter key, where null means no limit or cleared; getSelectInfo returns
     * this map itself, so callers see later changes.
     */
    private HashMap<String, String> selectInfo = new HashMap<>();
    /**
     * Working value set just before each initList or initList2 call to name the group's key.
     */
    private String key;
    /**
     * Copy of the number-segment group kept by clearListData so that it can be appended again
     * after a trade-type change.
     */
    private MultipleScreenInfo newInfo2;//特殊对象Info
    private int type;//对应资源类型和标识
    private OnSelectListener onSelectListener;

    public HashMap<String, String> getSelectInfo() {
        return selectInfo;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public ItemMultipleScreenDialog(Context context, int type) {
        this(context, R.style.main_publishdialog_style, type);
    }

    /**
     * Views and the first groups are built here, before show(), so they exist as soon as the
     * dialog is constructed.
     */
    public ItemMultipleScreenDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.mContext = context;
        this.type = type;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Both dimensions are MATCH_PARENT so the sliding panel can cover the whole screen.
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);     //设置生效
        dialog = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        dialog = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the static field only if it still points to this dialog, so stopping an older
        // instance leaves a newer one in place.
        if (dialog == this) {
            dialog = null;
        }
    }

    private void init() {
        setContentView(R.layout.pop_building_screen);
        // Outside touches and the cancel path are both off; onKeyDown handles keys by animating
        // the panel out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initData();
        initView();
        mHandler = new Handler();
    }

    private void initData() {
        if (list.size() > 0) {
            list.clear();
        }
    }

    private void initView() {
        mPublishMainRlmian = (RelativeLayout) findViewById(R.id.publish_main_rl);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        recycleView2 = (RecyclerView) findViewById(R.id.recycleView2);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_reset.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        // Both lists start with vertical linear managers; below, type 16 swaps the upper list and
        // type 1 swaps the lower list for a non-scrolling grid manager.
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setFocusable(false);
        dialogAdapter = new ItemBuildingScreenAdapter(mContext, R.layout.item_building_screen_layout, list);
        recycleView.setAdapter(dialogAdapter);
        recycleView2.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VerticalScreenAdapter(mContext, R.layout.item_building_screen_vertical_child, screen);
        // A pick in the lower flat group only records the value and never rebuilds any group.
        adapter.setOnSelectListener((position, info) -> addSelect(info));
        recycleView2.setAdapter(adapter);
        if (list.size() > 0) {
            list.clear();
        }
        if (16 == type) {
            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(mContext);
            gridLayoutManager.setScrollEnabled(false);
            recycleView.setLayoutManager(gridLayoutManager);
            key = "buildType";
            initList(3, "资质类型", key, R.array.label_array_build);
        } else if (17 == type) {
            initCompanyList();
        } else if (1 == type) {
            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(mContext);
            gridLayoutManager.setScrollEnabled(false);
            recycleView2.setLayoutManager(gridLayoutManager);
            initPhoneList();
        }
        //选择
        dialogAdapter.setOnSelectListener((position, info) -> {
            if (16 == type) {
                initBuildData(position, info);
            } else if (1 == type) {
                initPhoneData(position, info);
            }
            addSelect(info);
        });
    }

    /**
     * 初始化手机号码筛选
     */
    private void initPhoneList() {
        // Group order matters: clearListData reads indexes 0 and 1 as operator and trade type, and
        // the last group as number segment.
        rentalTimeRes = payModeRes = -1;
        if (list.size() > 0) {
            list.clear();
        }
        // Hides and empties the lower flat group before the phone groups are rebuilt.
        if (screen.size() > 0) {
            tv_title.setVisibility(View.GONE);
            recycleView2.setVisibility(View.GONE);
            screen.clear();
            adapter.notifyDataSetChanged();
        }

        key = "operatorType";
        // The first initList call on an empty list adds its group without notifying the adapter;
        // the two later calls append their groups and notify.
        initList(3, "运营商", key, R.array.label_array_operator_list);
        key = "dType";
        initList(3, "交易类型", key, R.array.label_array_publish_number_type);
        key = "mpSection";
        initList(3, "全部号段（可多选）", key, R.array.label_array_all_number);
    }

    /**
     * 初始化公司筛选列表
     */
    private void initCompanyList() {
        if (list.size() > 0) {
            list.clear();
        }
        // Two groups go in the upper list, and the registered-capital group goes in the lower flat
        // list.
        key = "shareTransfer";
        initList(3, "转让股份比例", key, R.array.label_array_company_stock);
        key = "isPaidIn";
        initList(3, "注册资本类型", key, R.array.label_array_company_type1);
        key = "registeredAmount";
        initList2(1, "注册资本", key, R.array.label_array_company_register_money);

    }

    /**
     * 处理手机号筛选
     */
    private void initPhoneData(int position, ScreenInfo info) {
        // Position 0 is the operator group: it picks the segment array and heading, clears the
        // dependent groups, and then appends the trade extras and the segment group in that order.
        // Example: with 出租 chosen earlier, picking 中国联通 gives the groups operator, trade, lease
        // time, and then unicom segments.
        if (position == 0) {
            String phone = "移动号段（可多选）";
            key = "mpSection";
            if ("中国移动".equals(info.content)) {
                paragraphNumberRes = R.array.label_array_mobile_number;
            } else if ("中国联通".equals(info.content)) {
                paragraphNumberRes = R.array.label_array_unicom_number;
                phone = "联通号段（可多选）";
            } else if ("中国电信".equals(info.content)) {
                paragraphNumberRes = R.array.label_array_telecom_number;
                phone = "电信号段（可多选）";
            } else if ("虚拟运营商".equals(info.content)) {
                paragraphNumberRes = R.array.label_array_virtual_number;
                phone = "虚拟号段（可多选）";
            } else {
                phone = "全部号段（可多选）";
                paragraphNumberRes = R.array.label_array_all_number;
            }
            // The old segment choice is cleared because the segment options are replaced.
            selectInfo.put("mpSection", null);
            clearListData(false);
            initTradeList();
            // Every branch above sets paragraphNumberRes, so the segment group is always appended
            // here.
            if (paragraphNumberRes != -1) {
                key = "mpSection";
                initList(3, phone, key, paragraphNumberRes);
            }
        } else if (position == 1) {
            if ("出售".equals(info.content)) {
                rentalTimeRes = -1;
                payModeRes = R.array.label_array_pay_mode;
            } else if ("出租".equals(info.content)) {
                rentalTimeRes = R.array.label_array_lease_date;
                payModeRes = -1;
            } else {
                rentalTimeRes = -1;
                payModeRes = -1;
            }
            clearListData(false);
            initTradeList();
            // clearListData left only the operator and trade groups, so the saved segment group is
            // appended after any trade extras to keep it last.
            if (newInfo2 != null) {
                list.add(newInfo2);
                dialogAdapter.notifyItemChanged(list.size());//刷新
            }
        }
    }

    /**
     * Appends the lease-time or payment group that the chosen trade type shows, if any.
     */
    private void initTradeList() {
        if (rentalTimeRes != -1) {
            key = "leaseTime";
            initList(3, "出租时间", key, rentalTimeRes);
        }
        // The payment group is built with a span count of 1, while the lease-time group uses 3.
        if (payModeRes != -1) {
            key = "isByStages";
            initList(1, "支付方式", key, payModeRes);
        }
    }

    /**
     * 处理资质数据
     */
    private void initBuildData(int position, ScreenInfo info) {
        // Only picks in the first group (building type) rebuild the groups below it. Example: 专业承包
        // yields level from build_major and the safety group, plus the major classification in the
        // lower list.
        if (position == 0) {
            if (("施工总承包").equals(info.content)) {
                safetyRes = R.array.label_array_safety1;
                aptitudeRes = R.array.label_array_all_aptitude;
                levelRes = R.array.label_array_build_all;
            } else if (("专业承包").equals(info.content)) {
                safetyRes = R.array.label_array_safety1;
                aptitudeRes = R.array.label_array_major_aptitude;
                levelRes = R.array.label_array_build_major;
            } else if (("工程设计").equals(info.content)) {
                safetyRes = -1;
                aptitudeRes = R.array.label_array_design_aptitude;
                levelRes = R.array.label_array_build_design;
            } else if (("劳务分包").equals(info.content)) {
                // All three are reset, then only the safety group is turned back on.
                aptitudeRes = levelRes = safetyRes = -1;
                safetyRes = R.array.label_array_safety1;
            } else {
                aptitudeRes = levelRes = safetyRes = -1;
            }
            // clearListData(false) keeps only the building-type group, so level and then safety
            // are appended after it.
            clearListData(false);
            if (levelRes != -1) {
                key = "level";
                initList(3, "等级标准", key, levelRes);
            }
            if (safetyRes != -1) {
                key = "isSecurity";
                initList(3, "安全生产许可证", key, safetyRes);
            }
            // Classification goes to the lower flat list; without it, the lower list and its title
            // are hidden.
            if (aptitudeRes != -1) {
                key = "classification";
                initList2(1, "资质分类", key, aptitudeRes);
            } else {
                tv_title.setVisibility(View.GONE);
                recycleView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加选择
     */
    private void addSelect(ScreenInfo info) {
        // 不限 stores null for its key. isSecurity stores "0" for 无 and "1" for any other option.
        // All other keys store the shown text; for example, level 一级 stores 一级.
        if ("不限".equals(info.content)) {
            selectInfo.put(info.key, null);
        } else if ("isSecurity".equals(info.key)) {
            selectInfo.put(info.key, info.content.equals("无") ? "0" : "1");
        } else {
            selectInfo.put(info.key, info.content);
        }
    }


    /**
     * 清空以下选择数据
     *
     * @param isClear
     */
    private void clearSelectData(boolean isClear) {
        // Keys are set to null, not removed, and nothing happens on an empty map. isClear also
        // resets the top-level choice (buildType, or operatorType and dType). Type 17 clears its
        // company keys.
        if (selectInfo.size() > 0) {
            if (16 == type) {
                selectInfo.put("type", null);
                selectInfo.put("classification", null);
                selectInfo.put("isSecurity", null);
                selectInfo.put("level", null);
                if (isClear) {
                    selectInfo.put("buildType", null);
                }
            } else if (1 == type) {//手机号
                selectInfo.put("leaseTime", null);
                selectInfo.put("isByStages", null);
                if (isClear) {
                    selectInfo.put("operatorType", null);
                    selectInfo.put("dType", null);
                    selectInfo.put("mpSection", null);
                }
            } else if (17 == type) {
                selectInfo.put("shareTransfer", null);
                selectInfo.put("isPaidIn", null);
                selectInfo.put("registeredAmount", null);
            }
        }
    }

    /**
     * 清空以下数据
     *
     * @param isClear
     */
    private void clearListData(boolean isClear) {
        // Keys are reset before the lists are rebuilt. With isClear set, both lists are emptied.
        // Otherwise the leading groups are copied into new objects: type 16 keeps group 0, and
        // type 1 keeps groups 0 and 1.
        clearSelectData(isClear);
        if (isClear) {
            list.clear();
            screen.clear();
            adapter.notifyDataSetChanged();
            dialogAdapter.notifyDataSetChanged();
            tv_title.setVisibility(View.GONE);

        } else if (list.size() > 0) {
            MultipleScreenInfo info = list.get(0);

            if (16 == type) {
                MultipleScreenInfo info1 = new MultipleScreenInfo(info.spanCount, info.key, info.title, info.data);
                list.clear();
                list.add(info1);

            } else if (1 == type) {
                // Type 1 reads index 1 and the last index, so it needs at least two groups.
                MultipleScreenInfo info1 = list.get(1);
                MultipleScreenInfo info2 = list.get(list.size() - 1);
                MultipleScreenInfo newInfo1 = new MultipleScreenInfo(info.spanCount, info.key, info.title, info.data);
                MultipleScreenInfo newInfo = new MultipleScreenInfo(info1.spanCount, info1.key, info1.title, info1.data);
                // newInfo2 is replaced only when the last group is the segment group. Otherwise
                // the earlier saved group is kept.
                if (info2.key.equals("mpSection")) {
                    newInfo2 = new MultipleScreenInfo(info2.spanCount, info2.key, info2.title, info2.data);
                }
                list.clear();
                list.add(newInfo1);
                list.add(newInfo);
            }
            // In both cases the lower flat group is emptied and its title is hidden.
            screen.clear();
            tv_title.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            dialogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化Item
     *
     * @param spanCount 显示的列数
     * @param title     标题
     * @param key       键
     * @param resId     对应的资源ID
     */
    private void initList(int spanCount, String title, String key, int resId) {

        String[] aptitude = mContext.getResources().getStringArray(resId);
        List<ScreenInfo> arr = new ArrayList<>();
        // Each group starts with a 不限 entry whose flag is true, followed by one entry per array
        // string whose flag is false.
        arr.add(new ScreenInfo(key, "不限", true));
        for (int i = 0; i < aptitude.length; i++) {
            arr.add(new ScreenInfo(key, aptitude[i], false));
        }
        // The first group goes into an empty list and the method returns at once, without
        // notifying the adapter.
        if (list.size() == 0) {
            list.add(new MultipleScreenInfo(spanCount, key, title, arr));
            return;
        } else {
            //替换当前数据
            int count = 0;
            // An existing group with the same key gets its options replaced in place. If no group
            // matches by the last index, a new one is appended, using the extra-flag constructor
            // for mpSection. Example: for groups [operatorType, dType] and key mpSection, there is
            // no match at index 0 or 1, so the group is appended at index 2.
            while (count < list.size()) {
                if (key.equals(list.get(count).key)) {
                    list.get(count).data.clear();
                    list.get(count).data.addAll(arr);
                    break;
                } else {
                    if (count == list.size() - 1) {
                        if (key.equals("mpSection")) {
                            list.add(new MultipleScreenInfo(spanCount, true, key, title, arr));
                        } else {
                            list.add(new MultipleScreenInfo(spanCount, key, title, arr));
                        }
                        break;
                    }
                    count++;
                }
            }
        }
        // Reached by both the replace path and the append path.
        dialogAdapter.notifyDataSetChanged();

    }

    private void initList2(int spanCount, String title, String key, int resId) {
        // Fills the flat lower list: it shows the title and the list, then replaces every option
        // with 不限 plus the array entries.
        tv_title.setText("" + title);
        tv_title.setVisibility(View.VISIBLE);
        recycleView2.setVisibility(View.VISIBLE);
        String[] aptitude = mContext.getResources().getStringArray(resId);
        if (screen.size() > 0) {
            screen.clear();
        }
        screen.add(new ScreenInfo(key, "不限", true));
        for (int i = 0; i < aptitude.length; i++) {
            screen.add(new ScreenInfo(key, aptitude[i], false));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        // The slide-in animation starts on the panel each time the dialog is shown.
        inDialog();
    }


    private void inDialog() {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_right);
        mPublishMainRlmian.setAnimation(anim);
        mPublishMainRlmian.setVisibility(View.VISIBLE);
    }

    public void outDialog() {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_right);
        mPublishMainRlmian.setAnimation(anim);
        // The panel is set invisible at once while its slide-out plays, and dismiss runs 500 ms
        // later.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                dismiss();
            }
        }, 500);
        mPublishMainRlmian.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While showing, any key (not only back) starts the slide-out and is consumed.
        if (isShowing()) {
            outDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reset) {
            if (16 == type) {
                // Type 16 empties the lists and all choices, buildType included, then rebuilds the
                // building-type group. Types 17 and 1 rebuild their groups, then clear choices.
                clearListData(true);
                key = "buildType";
                initList(3, "资质类型", key, R.array.label_array_build);
                dialogAdapter.notifyDataSetChanged();
            } else if (17 == type) {
                initCompanyList();
                clearSelectData(true);
            } else if (1 == type) {
                initPhoneList();
                clearSelectData(true);
            }
        } else if (v.getId() == R.id.tv_sure) {//只要点确定都算选中
            if (onSelectListener != null) {
                // The listener gets position 0 and null info, so the chosen values must be read
                // from getSelectInfo.
                onSelectListener.onSelectListener(0, null);
            }
            outDialog();
        }
    }
}
