/*
 * Shows three fixed groups of categories, each in its own vertically scrolling RecyclerView.
 * initData builds the data through initList, then gives each group's list to its own
 * AllTypeAdapter. Each group comes from three parallel arrays (names, type codes and image
 * resources) that are joined by index into TypeInfo entries. Those entries are wrapped in a single
 * AllTypeInfo, so each adapter receives a list holding exactly one element whose inner list
 * carries the items.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.AllTypeAdapter;

import org.xutils.view.annotation.ViewInject;

/**
 * 全部分类
 */
public class AllTypeActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;//常用号码
    @ViewInject(R.id.recyclerViewOne)
    RecyclerView recycleView1;//第三方账号
    @ViewInject(R.id.recyclerViewTwo)
    RecyclerView recycleView2;//hang业标识

    private List<AllTypeInfo> list = new ArrayList<>();
    private List<AllTypeInfo> list1 = new ArrayList<>();
    private List<AllTypeInfo> list2 = new ArrayList<>();

    private AllTypeAdapter adapter, adapter1, adapter2;


    /**
     * The name, type and image arrays of a group are parallel: entry i of each describes the same
     * item, so adding or removing an item means editing all three at the same index.
     */
    private String[] hotName = {"手机号", "年份号", "生日号", "固话", "车牌"};
    private String[] hotName1 = {"QQ", "微信", "微博", "快手", "抖音", "YY", "飞聊", "淘宝网店", "天猫网店", "京东网店", "域名"};
    private String[] hotName2 = {"公司", "400", "建筑资质", "商标", "专利", "版权", "其他"};


    /**
     * Type codes travel with each item into TypeInfo; across the three groups all twenty-three
     * values are distinct.
     */
    private int[] hotType = {1, 1000, 2000, 5, 2};
    private int[] hotType1 = {11, 10, 9, 7, 6, 8, -3, 13, 14, 15, 12};
    private int[] hotType2 = {17, 3, 16, 19, 20, 18, 4};
    private int[] hotImg = {R.mipmap.home_phone_img, R.drawable.home_type_year, R.drawable.home_type_birthday, R.mipmap.home_fixed_tel_img, R.mipmap.home_car_img};
    private int[] hotImg1 = {R.mipmap.home_qq_img, R.mipmap.type_chat_wx, R.mipmap.type_chat_sina,
            R.mipmap.type_chat_ks, R.mipmap.type_chat_dy, R.mipmap.type_chat_yy, R.mipmap.type_fei_liao,
            R.mipmap.type_tao_bao, R.mipmap.type_tian_miao, R.mipmap.type_jing_dong, R.mipmap.home_yuming_img};
    private int[] hotImg2 = {R.mipmap.type_company, R.mipmap.type_chat_400, R.mipmap.type_build,
            R.mipmap.type_brand, R.mipmap.type_patent, R.mipmap.type_copyright, R.mipmap.type_chat_other};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_type;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("全部分类");
        // The field lists are filled here, before the adapters are built on them, so the first
        // layout already shows every item without a notify call.
        initList();

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AllTypeAdapter(mContext, list);
        recycleView.setAdapter(adapter);

        recycleView1.setLayoutManager(new LinearLayoutManager(mContext));
        adapter1 = new AllTypeAdapter(mContext, list1);
        recycleView1.setAdapter(adapter1);

        recycleView2.setLayoutManager(new LinearLayoutManager(mContext));
        adapter2 = new AllTypeAdapter(mContext, list2);
        recycleView2.setAdapter(adapter2);
    }

    private void initList() {
        // These locals shadow the fields of the same names, which is why the fields are reached
        // through this. at the end.
        List<AllTypeInfo.TypeInfo> list = new ArrayList<>();
        List<AllTypeInfo.TypeInfo> list1 = new ArrayList<>();
        List<AllTypeInfo.TypeInfo> list2 = new ArrayList<>();
        // Loops run over the image array's length, so a shorter name or type array throws
        // ArrayIndexOutOfBoundsException; for example, index 1 here gives ("年份号", 1000,
        // home_type_year).
        for (int i = 0; i < hotImg.length; i++) {
            list.add(new AllTypeInfo.TypeInfo(hotName[i], hotType[i], hotImg[i]));
        }
        for (int i = 0; i < hotImg1.length; i++) {
            list1.add(new AllTypeInfo.TypeInfo(hotName1[i], hotType1[i], hotImg1[i]));
        }
        for (int i = 0; i < hotImg2.length; i++) {
            list2.add(new AllTypeInfo.TypeInfo(hotName2[i], hotType2[i], hotImg2[i]));
        }

        // Each group is wrapped with an empty title and 0; calling initList a second time would
        // append a second wrapper to each field list.
        AllTypeInfo info = new AllTypeInfo("", 0, list);
        AllTypeInfo info1 = new AllTypeInfo("", 0, list1);
        AllTypeInfo info2 = new AllTypeInfo("", 0, list2);
        this.list.add(info);
        this.list1.add(info1);
        this.list2.add(info2);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AllTypeActivity.class));
    }

}
