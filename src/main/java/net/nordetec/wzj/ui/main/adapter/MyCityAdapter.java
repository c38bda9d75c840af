/*
 * Shows the first cities of a list as a grid of at most nine cells, where the ninth cell opens the
 * full list instead of a city. Tapping a city stamps it with the current time and type 0, stores
 * it in the city history through SqlUtils, and then opens that city's number list.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.cityActivity.UnifiedActivity;
import net.nordetec.wzj.ui.cityActivity.UnifiedBase;
import net.nordetec.wzj.ui.numberList.CityNumberListActivity;
import net.nordetec.wzj.utils.SqlUtils;

public class MyCityAdapter extends CommonAdapter<UnifiedBase> {

    public MyCityAdapter(Context context, int layoutId, List<UnifiedBase> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final UnifiedBase info, final int position) {
        // Position 8 is the ninth cell, which getItemCount keeps as the last one shown; it gets
        // the "more" label in place of a city name.
        if (position==8){
            holder.setText(R.id.tv_name,"更多>>");
        }else {
            holder.setText(R.id.tv_name,""+info.cityName);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position==8){
                    // Passes the whole data list to UnifiedActivity, not just the cities visible
                    // here.
                    UnifiedActivity.startActivity(mContext,mDatas,true);
                }else {
                    // The time and type are set before saving, so the history record carries the
                    // moment of the tap. The history is written before the number list opens.
                    info.date=System.currentTimeMillis();
                    info.type=0;
                    SqlUtils.saveCityHistory(info);
                    CityNumberListActivity.startActivity(mContext,info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the cell count at nine. For example, 12 cities give 9 cells: cities 0 to 7 and the
        // "more" cell at position 8.
        return mDatas.size()<=9?mDatas.size():9;
    }
}
