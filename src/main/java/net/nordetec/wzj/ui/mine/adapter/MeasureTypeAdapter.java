/*
 * Grid adapter for measurement types that shows each TypeInfo's name and icon. A tap opens
 * MeasureDetailActivity with the tapped type and the adapter's whole list.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;
import net.nordetec.wzj.ui.numberUtil.MeasureDetailActivity;

public class MeasureTypeAdapter extends CommonAdapter<AllTypeInfo.TypeInfo>{
    public MeasureTypeAdapter(Context context, int layoutId, List<AllTypeInfo.TypeInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void convert(ViewHolder holder, final AllTypeInfo.TypeInfo typeInfo, int position) {

        // The empty-string concatenation turns a null typeName into the text "null" instead of
        // failing.
        holder.setText(R.id.tv_type_name, "" + typeInfo.typeName);
        holder.setImageResource(R.id.iv_type_img,  typeInfo.imgResources);
        holder.itemView.setOnClickListener(v -> {

            // Passing mDatas lets the detail screen see every type, not only the tapped one.
            MeasureDetailActivity.startActivity(mContext, typeInfo, mDatas);

        });

    }
}
