/*
 * RecyclerView adapter that shows each CarSpinnerInfo's content as text and keeps one entry
 * selected. A tap marks the tapped row as the only selected one, redraws all rows and then passes
 * the entry to the listener.
 */
package net.nordetec.wzj.dialog;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CarSpinnerInfo;

public class CarDialogAdapter extends CommonAdapter<CarSpinnerInfo> {
    private OnCarClickListener onCarClickListener;
    public CarDialogAdapter(Context context, int layoutId, List<CarSpinnerInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CarSpinnerInfo info, final int position) {
        TextView tv = holder.getView(R.id.tv_content);
        // Concatenating with an empty string turns any content into text, and a null into "null".
        tv.setText("" + info.content);
        holder.itemView.setOnClickListener(view -> {
            // Without a listener a tap changes nothing, including the selection. With one, tapping
            // position 2 of five rows sets isSelect to true at index 2 and false at 0, 1, 3 and 4.
            if (onCarClickListener != null) {
                for (int i = 0; i < mDatas.size(); i++) {
                    CarSpinnerInfo info1 = mDatas.get(i);
                    if (position == i) {
                        info1.isSelect = true;
                    } else {
                        info1.isSelect = false;
                    }
                }
                notifyDataSetChanged();
                onCarClickListener.onCarClickListener(info);
            }
        });
    }

    public void setOnCarClickListener(OnCarClickListener onCarClickListener) {
        this.onCarClickListener = onCarClickListener;
    }

    public interface OnCarClickListener {
        void onCarClickListener(CarSpinnerInfo spinnerInfo);
    }
}
