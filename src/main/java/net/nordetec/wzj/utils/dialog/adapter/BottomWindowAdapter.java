/*
 * Binds a list of ScreenInfo rows for a RecyclerView, showing each row's content text. A tap on a
 * row hands its bound position and ScreenInfo to the optional select listener.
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
 * 底部弹出窗口列表适配器
 */
public class BottomWindowAdapter extends CommonAdapter<ScreenInfo> {


    public BottomWindowAdapter(Context context, int layoutId, List<ScreenInfo> datas) {
        super(context, layoutId, datas);
    }

    /**
     * The listener is read when a row is tapped, not when it is bound, so it can be set at any
     * time after the adapter is created.
     */
    public OnSelectListener onSelectListener;

    @Override
    protected void convert(ViewHolder holder, final ScreenInfo info, final int position) {
        TextView textView=holder.getView(R.id.tv_content);
        textView.setText(info.content);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener!=null){
                    // Both position and info are the values captured when this row was last bound.
                    onSelectListener.onSelectListener(position,info);
                }
            }
        });

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

}
