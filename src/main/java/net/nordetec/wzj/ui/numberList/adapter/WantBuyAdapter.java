/*
 * Binds each PublishModel to a RecyclerView list row, filling the number, time, description and
 * price texts plus three label views, and opens the item's detail page when the row is tapped.
 */
package net.nordetec.wzj.ui.numberList.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.AbSetLabel;

public class WantBuyAdapter extends CommonAdapter<PublishModel> {

    public WantBuyAdapter(Context context, int layoutId, List<PublishModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PublishModel model, int position) {
        PublishModel publishModel = model;
        holder.setText(R.id.tv_number, "" + publishModel.getPublishNum());
        holder.setText(R.id.tv_time, "" + publishModel.getCreateTime());
        holder.setText(R.id.tv_desc, "" + publishModel.getDescribe());
        // A negotiable price is shown as-is, without the currency sign
        if ("面议".equals(publishModel.getSalePrice())) {
            holder.setText(R.id.tv_price, "" + publishModel.getSalePrice());
        } else {
            // Any other price string gets the yen sign in front, so "120" shows as "¥120".
            holder.setText(R.id.tv_price, "¥" + publishModel.getSalePrice());
        }
        AbSetLabel.setLabel(publishModel, (TextView) holder.getView(R.id.phone_address_tv),
                (TextView) holder.getView(R.id.phone_product_tv),
                (TextView) holder.getView(R.id.phone_sale_style_tv));
        // The listener is set again on every bind, so a recycled row opens the model it currently
        // shows rather than an earlier one.
        holder.itemView.setOnClickListener(v -> {
            AbPublishUtils.toNumberDetails(mContext, model);
        });
    }
}
