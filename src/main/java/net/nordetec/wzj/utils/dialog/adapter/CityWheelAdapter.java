/*
 * Supplies TextView rows holding city names to a wheel widget from a list of TbCityInfo. Row views
 * are reused through a tag-held holder, so a recycled view is only relabelled. The adapter keeps
 * no data-set observers, and it returns null for the empty item.
 */
package net.nordetec.wzj.utils.dialog.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Tb.TbCityInfo;
import net.nordetec.wzj.widget.wheel.adapt.WheelViewAdapter;

/**
 * 城市滚轮适配器
 */
public class CityWheelAdapter implements WheelViewAdapter {

    private List<TbCityInfo> list;
    private Context context;

    /**
     * Keeps the caller's list reference, so the wheel reads any later changes to that list.
     */
    public CityWheelAdapter(List<TbCityInfo> list, Context context){
        this.list=list;
        this.context=context;
    }

    @Override
    public int getItemsCount() {
        // A null list throws here.
        return list.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        HolderView holder;

        // For a negative index, the passed convertView is returned untouched, which can be null.
        if (index >= 0) {
            // Holder view do not exist, first initialization
            if (convertView == null) {
                // Inflated with no parent, so the item layout's root params are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_wheel_text, null);
                holder = new HolderView();
                holder.nameTv = (TextView) convertView
                        .findViewById(R.id.item_wheel_tv);
                // Tag bind view part of view and data layer
                convertView.setTag(holder);
            } else {
                // A recycled view already carries its holder in the tag, so only the text below
                // changes.
                holder = (HolderView) convertView.getTag();
            }
            TbCityInfo info = list.get(index);
            holder.nameTv.setText(info.getCityName());

        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Always null, so the wheel gets no separate view for empty slots.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * Caches the name TextView to avoid calling findViewById on each bind.
     */
    private class HolderView {
        public TextView nameTv;

    }
}
