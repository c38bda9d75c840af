/*
 * Supplies a wheel widget with one text row per province. The item count is the list size, and the
 * wheel can hand back a row view for reuse. The list is held by reference, not copied.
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
import net.nordetec.wzj.bean.Tb.TbProvince;
import net.nordetec.wzj.widget.wheel.adapt.WheelViewAdapter;

/**
 * 省份滚轮适配器
 */
public class ProvinceWheelAdapter implements WheelViewAdapter {

    private List<TbProvince> list;
    private Context context;

    public ProvinceWheelAdapter(List<TbProvince> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A negative index returns the handed view unchanged.
        if (index < 0) {
            return convertView;
        }
        // On first inflation the row's TextView is stored as the view's tag, so reuse skips
        // findViewById. The index must be below getItemsCount, because list.get does not accept a
        // larger one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wheel_text, null);
            convertView.setTag(convertView.findViewById(R.id.item_wheel_tv));
        }
        ((TextView) convertView.getTag()).setText(list.get(index).getProvinceName());
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
