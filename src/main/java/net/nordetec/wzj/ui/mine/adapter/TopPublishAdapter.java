/*
 * Binds a list of day-and-price options into RecyclerView rows through CommonAdapter, showing days
 * and the current price. A discounted option also shows the struck-out old price and a rebate
 * line. Tapping a row marks only that option selected, rebinds all rows and reports the option to
 * the OnItemListener. setForever(true) clears every selection.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.TopPublishModel;
import net.nordetec.wzj.utils.AbMathUtil;

public class TopPublishAdapter extends CommonAdapter<TopPublishModel.TopPublishInfo> {

    /**
     * Optional; a tap is reported only when a listener has been set.
     */
    private OnItemListener onItemListener;

    public OnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Passing true clears the isSelect flag of every option and rebinds; false only stores the
     * flag.
     */
    public void setForever(boolean forever) {
        isForever = forever;
        if (isForever) {
            for (int i = 0; i < mDatas.size(); i++) {
                TopPublishModel.TopPublishInfo info = mDatas.get(i);
                info.isSelect = false;
            }
            notifyDataSetChanged();

        }
    }

    private boolean isForever;

    public TopPublishAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final TopPublishModel.TopPublishInfo info, final int position) {

        LinearLayout llBg =holder.getView(R.id.ll_top_publish_bg);
        TextView tvPrice2=holder.getView(R.id.tv_price_2);
        TextView tvPrice=holder.getView(R.id.tv_price);
        TextView tvDay=holder.getView(R.id.tv_day);
        TextView tvRebate=holder.getView(R.id.tv_rebate);

        tvDay.setText(info.days+"天");
        tvPrice.setText(info.nowPrice+"元");
        // When the old and new prices are equal, the rebate line is hidden and the old price is
        // made INVISIBLE, which keeps its space in the row.
        if (info.oldPrice.equals(info.nowPrice)){
            tvRebate.setVisibility(View.GONE);
            tvPrice2.setVisibility(View.INVISIBLE);
        }else {
            tvRebate.setVisibility(View.VISIBLE);
            // The rebate is divided by 10 before formatting, so a rebate of "85" becomes 8.5 for
            // AbMathUtil.isPercentStr; a non-numeric rebate throws NumberFormatException.
            tvRebate.setText("享受"+ AbMathUtil.isPercentStr(Double.parseDouble(info.rebate)/10)+"折优惠");
            tvPrice2.setVisibility(View.VISIBLE);
            tvPrice2.getPaint().setAntiAlias(true);
            // OR-ing in STRIKE_THRU_TEXT_FLAG crosses out the old price while keeping the paint's
            // existing flags.
            tvPrice2.getPaint().setFlags(tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvPrice2.setText(info.oldPrice+"元");
        }
        // The isSelect flag drives the selected state of the day text, the background and the
        // price.
        tvDay.setSelected(info.isSelect);
        llBg.setSelected(info.isSelect);
        tvPrice.setSelected(info.isSelect);
        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop leaves exactly one option selected, the tapped one;
                // notifyDataSetChanged then redraws the other rows as unselected before the
                // listener is told.
                for (int i = 0; i < mDatas.size(); i++) {
                    TopPublishModel.TopPublishInfo bean = mDatas.get(i);
                    if (i == position) {
                        bean.isSelect = true;
                    } else {
                        bean.isSelect = false;
                    }
                }
                notifyDataSetChanged();
                if (onItemListener!=null){
                    onItemListener.onItemListener(info);
                }
            }
        });
    }

    public interface OnItemListener {
        public void onItemListener(TopPublishModel.TopPublishInfo info);
    }
}
