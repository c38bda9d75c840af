/*
 * Lists PublishDialogInfo entries as icon-and-title cells and forwards a tap on a cell, with its
 * entry, to a single optional OnEnterClickListener. The listener can be set or replaced at any
 * time, because each click reads the field when it fires.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishDialogInfo;

public class MineEntryDialogAdapter extends CommonAdapter<PublishDialogInfo> {

    /**
     * Stays null until setOnEnterClickListener is called, and taps are ignored while it is null.
     */
    private OnEnterClickListener onEnterClickListener;

    /**
     * The list is raw, and CommonAdapter treats its elements as PublishDialogInfo, so other
     * element types fail only when a row is bound.
     */
    public MineEntryDialogAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final PublishDialogInfo obj, int position) {
        ImageView iv_type_img = holder.getView(R.id.iv_type_img);
        TextView tv_type_name = holder.getView(R.id.tv_type_name);

        iv_type_img.setImageResource(obj.imgRes);
        tv_type_name.setText(obj.title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so setting a listener after binding still takes
                // effect.
                if(null != onEnterClickListener){
                    onEnterClickListener.onEnterClickListener(obj);
                }
            }
        });

    }

    public void setOnEnterClickListener(OnEnterClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }


    /**
     * Callback that receives the PublishDialogInfo of the tapped cell.
     */
    public interface OnEnterClickListener{
        void onEnterClickListener(PublishDialogInfo obj);
    }
}
