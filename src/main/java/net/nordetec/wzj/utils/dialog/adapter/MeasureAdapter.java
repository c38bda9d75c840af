/*
 * Binds AllTypeInfo.TypeInfo rows for a RecyclerView, showing each type's name and image. A tap
 * passes the row's TypeInfo to an optional OnSelectItem callback.
 */
package net.nordetec.wzj.utils.dialog.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;

public class MeasureAdapter extends CommonAdapter<AllTypeInfo.TypeInfo> {

    public MeasureAdapter(Context context, int layoutId, List<AllTypeInfo.TypeInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final AllTypeInfo.TypeInfo typeInfo, int position) {
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        holder.setText(R.id.tv_type_name,""+typeInfo.typeName);
        holder.setImageResource(R.id.iv_type_img,typeInfo.imgResources);
        // The line view is hidden on every row, so no row shows it.
        holder.getView(R.id.line).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectItem!=null){
                    onSelectItem.onSelectItem(typeInfo);
                }
            }
        });
    }

    /**
     * Read when a row is tapped, so a listener set after binding still receives the taps.
     */
    private OnSelectItem onSelectItem;

    public OnSelectItem getOnSelectItem() {
        return onSelectItem;
    }

    public void setOnSelectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
    }

    /**
     * Receives the TypeInfo bound to the tapped row.
     */
    public interface OnSelectItem{
        void onSelectItem(AllTypeInfo.TypeInfo info);
    }

}
