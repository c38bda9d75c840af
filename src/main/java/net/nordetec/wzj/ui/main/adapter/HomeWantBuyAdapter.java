/*
 * Binds want-to-buy entries for the home screen: number, price, three labels filled by AbSetLabel,
 * and a bottom divider on every row but the last. Tapping any row opens WantToBuyListActivity with
 * the same argument, 110, whatever the entry.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.numberList.WantToBuyListActivity;
import net.nordetec.wzj.utils.AbSetLabel;

public class HomeWantBuyAdapter extends CommonAdapter<PublishModel> {
    public HomeWantBuyAdapter(Context context, int layoutId, List<PublishModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PublishModel model, int position) {
        holder.setText(R.id.tv_number,""+model.getPublishNum());
        // The literal "面议" is shown as is. Any other price gets a "¥" prefix.
        if("面议".equals(model.getSalePrice())){
            holder.setText(R.id.tv_price,""+model.getSalePrice());
        }else {
            holder.setText(R.id.tv_price,"¥"+model.getSalePrice());
        }
        View line_bottom = holder.getView(R.id.line_bottom);
        // With five entries, only position 4 hides its bottom divider, so no line appears under
        // the last row.
        if (position == mDatas.size()-1){
            line_bottom.setVisibility(View.GONE);
        }else {
            line_bottom.setVisibility(View.VISIBLE);
        }
        // AbSetLabel fills the address, product and sale-style labels from the model.
        AbSetLabel.setLabel(model,
                (TextView) holder.getView(R.id.phone_address_tv),
                (TextView) holder.getView(R.id.phone_product_tv),
                (TextView) holder.getView(R.id.phone_sale_style_tv));
        // Every row opens the same list screen with the same argument, no matter which entry was
        // tapped.
        holder.itemView.setOnClickListener(v -> {
            WantToBuyListActivity.startActivity(mContext,110);
        });
    }
}
