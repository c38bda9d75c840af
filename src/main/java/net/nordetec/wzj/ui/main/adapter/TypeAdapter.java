/*
 * Binds each type entry to a RecyclerView cell showing its name and icon, and hides the cell's
 * divider. A tap opens one of four activities, chosen by the entry's typeCode.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;
import net.nordetec.wzj.ui.numberList.NumberTypeListActivity;
import net.nordetec.wzj.ui.numberList.OtherTypeListActivity;
import net.nordetec.wzj.ui.numberList.YearListActivity;
import net.nordetec.wzj.ui.theme.activity.BirthdayThemeActivity;

public class TypeAdapter extends CommonAdapter<AllTypeInfo.TypeInfo> {
    public TypeAdapter(Context context, int layoutId, List<AllTypeInfo.TypeInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final AllTypeInfo.TypeInfo typeInfo, int position) {
        // Prefixing "" turns a null typeName into the text "null" instead of passing null to
        // setText.
        holder.setText(R.id.tv_type_name,"" + typeInfo.typeName);
        holder.setImageResource(R.id.iv_type_img, typeInfo.imgResources);
        holder.getView(R.id.line).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The order of checks matters. Codes below 13 (for example 5) open the number list
                // with name and code. Exactly 1000 opens the year list and 2000 opens the birthday
                // theme. Every other code, for example 13 or 500, opens the other-type list.
                if(typeInfo.typeCode<13){
                    NumberTypeListActivity.startActivity(mContext,typeInfo.typeName,typeInfo.typeCode);
                }else if(typeInfo.typeCode == 1000){
                    YearListActivity.startActivity(mContext);
                }else if(typeInfo.typeCode == 2000){//生日主题特殊处理
                    BirthdayThemeActivity.startActivity(mContext);
                }else{
                    OtherTypeListActivity.startActivity(mContext,typeInfo.typeName,typeInfo.typeCode);
                }
            }
        });

    }
}
