/*
 * Binds one number record per row: the number, the city and the operator type. The product label
 * is hidden.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.NumberInfo;

public class FamilyNumberDetailAdapter extends CommonAdapter<NumberInfo> {
    public FamilyNumberDetailAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NumberInfo info, int position) {
        // Concatenation with "" shows a null field as "null" rather than throwing.
        holder.setText(R.id.tv_content, ""+info.publishNum);
        holder.setText(R.id.phone_address_tv, info.cityName+"");
        // Because the label is GONE, the "出售" text set on the next line stays invisible unless
        // another piece of code shows the view.
        holder.getView(R.id.phone_product_tv).setVisibility(View.GONE);
        holder.setText(R.id.phone_product_tv, "出售");
        holder.setText(R.id.phone_sale_style_tv, ""+info.operatorType);
    }
}
