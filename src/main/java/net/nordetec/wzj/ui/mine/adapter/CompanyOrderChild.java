/*
 * Binds PublishModel items through the CommonAdapter base class, which inflates the given layout
 * and calls convert for each row. convert fills the title and three label views with AbSetLabel
 * and can attach one shared click listener.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.utils.AbSetLabel;

public class CompanyOrderChild extends CommonAdapter<PublishModel> {

    private View.OnClickListener clickListener;

    public CompanyOrderChild(Context context, int layoutId, List<PublishModel> lists) {
        super(context, layoutId, lists);
    }

    @Override
    protected void convert(ViewHolder holder, PublishModel model, int position) {
        TextView t1 = (TextView) holder.getView(R.id.main_first_phone_tv);
        TextView t2 = (TextView) holder.getView(R.id.phone_address_tv);
        TextView t3 = (TextView) holder.getView(R.id.phone_product_tv);
        TextView t4 = (TextView) holder.getView(R.id.phone_sale_style_tv);

        AbSetLabel.setTitle(model, t1);
        AbSetLabel.setLabel(model, t2, t3, t4);
        // The listener is attached during binding, so setClickListener affects only rows bound
        // after the call. A null listener leaves any earlier listener in place on a recycled row.
        if (clickListener != null)
            holder.itemView.setOnClickListener(clickListener);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
