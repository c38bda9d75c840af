/*
 * Fills a nested RecyclerView inside an order row, choosing the adapter and item layout from the
 * kind of published item. Each method first sets up the same vertical, non-nested-scrolling,
 * non-focusable list, then builds an adapter. Number orders list their own entries, while company,
 * shop and other kinds wrap the single model in a one-item list. Building data is first converted
 * by AbBuildingDataUtil. Any click listener given is handed to the adapter, not the RecyclerView.
 */
package net.nordetec.wzj.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BuildingChildListInfo;
import net.nordetec.wzj.bean.NumberInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.main.adapter.BuildingChildItemAdapter;
import net.nordetec.wzj.ui.mine.adapter.CompanyOrderChild;
import net.nordetec.wzj.ui.mine.adapter.NumberOrderChild;

public class AbOrderNumberUtil {

    /**
     * 号码数据
     */
    public static void bindNumber(Context mContext, RecyclerView itemList, PublishModel model, View.OnClickListener listener) {
        // A new layout manager is set on every call, so a recycled row's list is fully reset
        // before binding.
        itemList.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off so the inner list scrolls with its parent instead of on
        // its own.
        itemList.setNestedScrollingEnabled(false);
        // Not focusable, so the inner list does not take focus and pull the parent's scroll
        // position toward it.
        itemList.setFocusable(false);
        // Only uidType 1 or 2 lists the model's publish entries; every other value shows the model
        // itself as one row, still with the number layout.
        if (model.getUidType() == 1 || model.getUidType() == 2) {
            List<NumberInfo> list = model.getPublishList();
            NumberOrderChild adapter = new NumberOrderChild(mContext, R.layout.item_my_order_number, list);
            adapter.setClickListener(listener);
            itemList.setAdapter(adapter);
        } else {
            // The company adapter expects a list, so the single model is wrapped in a one-element
            // list.
            List<PublishModel> list = new ArrayList<>();
            list.add(model);
            CompanyOrderChild adapter = new CompanyOrderChild(mContext, R.layout.item_my_order_number, list);
            adapter.setClickListener(listener);
            itemList.setAdapter(adapter);
        }

    }

    /**
     * 公司和店铺数据
     */
    public static void bindOther(Context mContext, RecyclerView itemList, PublishModel model, View.OnClickListener listener) {
        itemList.setLayoutManager(new LinearLayoutManager(mContext));
        itemList.setNestedScrollingEnabled(false);
        itemList.setFocusable(false);
        List<PublishModel> list = new ArrayList<>();
        list.add(model);
        // Same one-item wrapping as the non-number branch of bindNumber, but with the company row
        // layout.
        CompanyOrderChild adapter = new CompanyOrderChild(mContext, R.layout.item_my_order_company, list);
        adapter.setClickListener(listener);
        itemList.setAdapter(adapter);
    }

    /**
     * 楼盘数据
     */
    public static void bindBuild(Context mContext, RecyclerView itemList, PublishModel model) {
        itemList.setLayoutManager(new LinearLayoutManager(mContext));
        itemList.setNestedScrollingEnabled(false);
        itemList.setFocusable(false);
        // The model's aptitude type list is converted into child rows, and the whole model goes to
        // the adapter as well.
        List<BuildingChildListInfo> buildingListInfos = AbBuildingDataUtil.getBuildingList(model.getAptitudeTypeList());
        BuildingChildItemAdapter adapter = new BuildingChildItemAdapter(mContext, R.layout.item_building_child_list, buildingListInfos, model);
        itemList.setAdapter(adapter);
    }

}
