/*
 * Binds ScreenInfo rows to a text view whose selected state follows isSelect. A tap makes that row
 * the only selected one and then notifies the listener. The selection lives in the data items, so
 * it survives rebinding and the owner of the list can read it.
 */
package net.nordetec.wzj.utils.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ScreenInfo;
import net.nordetec.wzj.utils.dialog.OnSelectListener;

/**
 * 筛选竖列表适配器，单选
 */
public class VerticalScreenAdapter extends CommonAdapter<ScreenInfo> {

    private OnSelectListener onSelectListener;

    public VerticalScreenAdapter(Context context, int layoutId, List<ScreenInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ScreenInfo info, final int position) {
        TextView textView = holder.getView(R.id.tv_content);
        textView.setText(info.content);
        // The selected state lets a selector drawable or colour state list in the row layout show
        // the choice.
        textView.setSelected(info.isSelect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the tapped item stays selected.
                for (ScreenInfo item : mDatas) {
                    // Compared by reference, so items with equal content stay distinct.
                    item.isSelect = item == info;
                }
                // Rebinds every row, so the previous choice loses its highlight.
                notifyDataSetChanged();
                if (onSelectListener != null) {
                    // The position is the one captured when the row was bound.
                    onSelectListener.onSelectListener(position, info);
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
