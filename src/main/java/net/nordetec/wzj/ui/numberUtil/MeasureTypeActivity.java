/*
 * Shows a two-column grid of six number kinds, each tile built from parallel name, code and icon
 * arrays and handed to MeasureTypeAdapter.
 */
package net.nordetec.wzj.ui.numberUtil;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.mine.adapter.MeasureTypeAdapter;

import org.xutils.view.annotation.ViewInject;

/**
 * 号码测试分类
 */
public class MeasureTypeActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    private MeasureTypeAdapter adapter;
    private List<AllTypeInfo.TypeInfo> list = new ArrayList<>();


    /**
     * Index i of hotName, hotType and hotImg describes one tile, so the three arrays must keep the
     * same length and order.
     */
    private String[] hotName = {"手机号", "车牌号", "QQ号", "400号",
            "固话号", "公司名"};
    /**
     * These are the same kind codes that MeasureGoodBadActivity switches on, for example 2 for
     * plates and 17 for company names.
     */
    private int[] hotType = {1, 2, 11, 3, 5, 17};
    private int[] hotImg = {R.drawable.home_phone_img, R.drawable.home_car_img, R.drawable.home_qq_img,
            R.drawable.type_chat_400, R.drawable.home_fixed_tel_img, R.drawable.type_company};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_measure_type;
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("请选择分类");
        initList();
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new MeasureTypeAdapter(mContext, R.layout.item_measure_type_layout, list);
        recycleView.setAdapter(adapter);
    }

    private void initList() {
        // The loop is bounded by hotImg.length, and hotName and hotType are read at the same
        // index.
        for (int i = 0; i < hotImg.length; i++) {
            AllTypeInfo.TypeInfo info = new AllTypeInfo.TypeInfo(hotName[i], hotType[i], hotImg[i]);
            list.add(info);
        }
    }

    public static void startActivity(Context context) {
        Intent mIntent = new Intent(context, MeasureTypeActivity.class);
        context.startActivity(mIntent);
    }
}
