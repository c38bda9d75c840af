/*
 * Single-choice label list like PublishSingleLabelAdapter, but the text view alone carries the
 * selected state. A tap sets isSelect only on the tapped item, clears it on every other item in
 * mDatas, reports the tapped item to the listener if one is set, then redraws every row.
 */
package net.nordetec.wzj.ui.publish;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.OtherLabelInfo;

/**
 * 单选标签
 */
public class PublishSingleLabelAdapter2 extends CommonAdapter<OtherLabelInfo> {


    public PublishSingleLabelAdapter2(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final OtherLabelInfo info, final int position) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        // The selected state drives the text view's look; there is no separate image here.
        tv_content.setSelected(info.isSelect);
        tv_content.setText("" + info.content);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With items A, B and C, tapping C sets their flags to false, false, true.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (position != i) {
                        mDatas.get(i).isSelect = false;
                    } else {
                        mDatas.get(i).isSelect = true;
                    }
                }
                if (onSelectListener != null) {
                    onSelectListener.onSelectListener(info);
                }
                // A full refresh is used because the row that loses its selection may be anywhere
                // in the list.
                notifyDataSetChanged();
            }
        });
    }

    public OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelectListener(OtherLabelInfo info);
    }
}
