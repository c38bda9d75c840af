/*
 * Shows each OtherLabelInfo as a row with an image and a text, and lets the user pick exactly one
 * row. The image's selected state mirrors the item's isSelect flag. A tap sets isSelect on the
 * tapped item, clears it on all others in mDatas, passes the tapped item to the optional listener,
 * then redraws the list.
 */
package net.nordetec.wzj.ui.publish;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.OtherLabelInfo;

/**
 * 单选标签
 */
public class PublishSingleLabelAdapter extends CommonAdapter<OtherLabelInfo> {


    public PublishSingleLabelAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final OtherLabelInfo info, final int position) {
        ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        iv_img.setSelected(info.isSelect);
        // Concatenating with "" turns any content value, including null, into a String.
        tv_content.setText("" + info.content);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when this row was bound. Tapping index 1 of three
                // items leaves the flags false, true, false.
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
                // Every row is redrawn, so the row that was selected before also shows its cleared
                // state.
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
