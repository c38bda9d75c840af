/*
 * Binds each home-screen type entry's name and icon, and routes taps to a screen chosen by its
 * typeCode. The divider line is hidden in every row. Codes without a matching branch give an entry
 * that does nothing when tapped.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;
import net.nordetec.wzj.ui.main.activity.AllTypeActivity;
import net.nordetec.wzj.ui.main.activity.CharacteristicActivity;
import net.nordetec.wzj.ui.main.activity.ToolActivity;
import net.nordetec.wzj.ui.numberList.NumberTypeListActivity;
import net.nordetec.wzj.ui.numberList.YearListActivity;
import net.nordetec.wzj.ui.store.StoreActivity;
import net.nordetec.wzj.ui.theme.PhoneThemeActivity;
import net.nordetec.wzj.ui.theme.activity.BirthdayThemeActivity;

public class HomeTypeAdapter extends CommonAdapter<AllTypeInfo.TypeInfo> {
    public HomeTypeAdapter(Context context, int layoutId, List<AllTypeInfo.TypeInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AllTypeInfo.TypeInfo info, int position) {
        holder.setText(R.id.tv_type_name,""+info.typeName);
        holder.setImageResource(R.id.iv_type_img, info.imgResources);
        View line = holder.getView(R.id.line);
        // The divider is hidden for every position, not just the last one.
        line.setVisibility(View.GONE);

        // Copied into a local so the lambda below captures a fixed value for this row.
        int typeCode = info.typeCode;
        holder.itemView.setOnClickListener(view -> {
            // Codes 1 and 11 open the number list with the entry's own name and code. Code 9 opens
            // the same screen with the fixed title "固话" and code 5. Code 3 opens the store with
            // "1". Any code not listed, such as 2, does nothing.
            if(typeCode == 1 || typeCode == 11){
                NumberTypeListActivity.startActivity(mContext,info.typeName,typeCode);
            }else if(typeCode == 3){
                StoreActivity.startActivity(mContext,"1");
            }else if(typeCode == 4){
                YearListActivity.startActivity(mContext);
            }else if(typeCode ==5){
                ToolActivity.startActivity(mContext);
            }else if(typeCode ==6){
                PhoneThemeActivity.startActivity(mContext);
            }else if(typeCode ==7){
                CharacteristicActivity.startActivity(mContext);
            }else if(typeCode ==8){
                BirthdayThemeActivity.startActivity(mContext);
            }else if(typeCode ==9){
                NumberTypeListActivity.startActivity(mContext,"固话",5);
            }else if(typeCode ==10){
                AllTypeActivity.startActivity(mContext);
            }
        });
    }
}
