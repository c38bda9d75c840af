/*
 * Binds one number per row of a CommonAdapter list: the number, city, operator and sale type. Each
 * optional field hides its view when StringUtils.isEmpty reports it empty, so rows without that
 * data show no blank label. A click listener given through setClickListener is attached to each
 * row as it is bound.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.NumberInfo;
import net.nordetec.wzj.utils.StringUtils;

public class NumberOrderChild extends CommonAdapter<NumberInfo> {

    private View.OnClickListener clickListener;

    public NumberOrderChild(Context context, int layoutId, List<NumberInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NumberInfo item, int position) {

        TextView phone_tv = (TextView) holder.getView(R.id.main_first_phone_tv);
        TextView phone_address_tv = (TextView) holder.getView(R.id.phone_address_tv);
        TextView phone_product_tv = (TextView) holder.getView(R.id.phone_product_tv);
        TextView phone_sale_style_tv = (TextView) holder.getView(R.id.phone_sale_style_tv);


        // An empty number clears the text instead of hiding the view, so the row keeps its number
        // slot.
        if (StringUtils.isEmpty(item.publishNum)) {
            phone_tv.setText("");
        } else {
            phone_tv.setText("" + item.publishNum);
        }

        // 地区
        if (StringUtils.isEmpty(item.cityName)) {
            phone_address_tv.setVisibility(View.GONE);
        } else {
            phone_address_tv.setVisibility(View.VISIBLE);
            phone_address_tv.setText("" + item.cityName);
        }

        // 所属运营商
        if (StringUtils.isEmpty(item.operatorType)) {
            phone_product_tv.setVisibility(View.GONE);
        } else {
            phone_product_tv.setVisibility(View.VISIBLE);
            phone_product_tv.setText("" + item.operatorType);
        }

        // 出售方式
        if (StringUtils.isEmpty(item.typeDesc)) {
            phone_sale_style_tv.setVisibility(View.GONE);
        } else {
            phone_sale_style_tv.setVisibility(View.VISIBLE);
            phone_sale_style_tv.setText("" + item.typeDesc);
        }


        // The listener is read at bind time, so setting it after rows are bound only reaches rows
        // bound later.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置Item被点击监听
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
