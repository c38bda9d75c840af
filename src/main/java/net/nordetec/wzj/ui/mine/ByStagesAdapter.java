/*
 * Binds each instalment record to a list row: the instalment number, the status text and colour,
 * the amount (with any late fee) and the repayment time all come from one ByStagesInfo, through
 * the view lookups of CommonAdapter's ViewHolder.
 */
package net.nordetec.wzj.ui.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ByStagesModel;

public class ByStagesAdapter extends CommonAdapter<ByStagesModel.ByStagesInfo> {
    public ByStagesAdapter(Context context, int layoutId, List<ByStagesModel.ByStagesInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ByStagesModel.ByStagesInfo orderModel, int position) {
        TextView statusTv = holder.getView(R.id.tv_status);
        TextView numTv = holder.getView(R.id.tv_number);
        // orderStatus must be non-null, since equals is called on it; visibility is set in both
        // branches because rows are reused, so a row last used for status "4" would otherwise stay
        // hidden.
        if(orderModel.orderStatus.equals("4")){
            numTv.setVisibility(View.GONE);
        }else{
            numTv.setVisibility(View.VISIBLE);
        }

        // Green is set first so a reused row that was red goes back to green when there is no late
        // fee.
        statusTv.setTextColor(mContext.getResources().getColor(R.color.label_green));
        if (orderModel.overdueMoney > 0) {
            statusTv.setTextColor(mContext.getResources().getColor(R.color.red));
            // For orderPrice 100 and overdueMoney 5 the row reads "还款金额：¥100（含滞纳金¥5）".
            holder.setText(R.id.tv_amount, "还款金额：¥" + orderModel.orderPrice +"（含滞纳金¥"+ orderModel.overdueMoney +"）");
        } else {
            holder.setText(R.id.tv_amount, "还款金额：¥" + orderModel.orderPrice);
        }

        numTv.setText("第" + orderModel.nper + "期");
        // The empty-string concatenation turns a null orderDesc into the text "null".
        statusTv.setText(""+orderModel.orderDesc);
        holder.setText(R.id.tv_time, "还款时间：" + orderModel.createTime);
    }
}
