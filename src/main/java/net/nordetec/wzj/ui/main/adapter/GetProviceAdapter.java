/*
 * Supplies rows for a ListView of either provinces or cities, chosen by the isCity flag at
 * construction. getView casts each element to CityModel or ProvinceModel and shows that model's
 * name. Rows are recycled through a tag-held ViewHolder.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CityModel;
import net.nordetec.wzj.bean.ProvinceModel;

public class GetProviceAdapter extends BaseAdapter {
    private Context context;
    private List<?> list = null;
    private  String provice;
    /**
     * Defaults to false with the two-argument constructor, so the list is then read as provinces.
     */
    private boolean isCity;
    public GetProviceAdapter(Context c, List<?> originlist){
        this.context = c;
        this.list = originlist;
    }

    public GetProviceAdapter(Context c,List<?> originlist,boolean isCity){
        this.context = c;
        this.list = originlist;
        this.isCity = isCity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        CityModel cityModel = null;
        ProvinceModel proviceModel = null;
        // Exactly one of the two models is filled in here. The list must contain only the type the
        // flag expects, or the cast throws.
        if(isCity){
            cityModel = (CityModel) list.get(i);
        }else{
            proviceModel = (ProvinceModel) list.get(i);
        }

        // Holds whichever view is returned: a freshly inflated row, or the recycled one passed in.
        View cview;
        if(null == view){
            holder =new ViewHolder();
            cview = LayoutInflater.from(context).inflate(R.layout.select_address_item, null);
            holder.tvAddress = (TextView) cview.findViewById(R.id.tv_address_item);
            cview.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
            cview = view;
        }
        // With isCity true, cityModel is set and proviceModel stays null, so the second branch
        // shows the city name. With isCity false, the first branch shows the province name.
        if(null != proviceModel && null == cityModel){
            holder.tvAddress.setText(proviceModel.getProvinceName());
        }else if(null != cityModel && null == proviceModel){
            holder.tvAddress.setText(cityModel.getCityName());
        }
        return cview;
    }

    class ViewHolder {
        TextView tvAddress ;

    }
}
