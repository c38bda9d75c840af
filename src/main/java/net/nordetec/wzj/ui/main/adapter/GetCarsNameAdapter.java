/*
 * Supplies rows for a ListView of car model names. The text comes from
 * CarsNameModel.getMODEL_NAME, with "论坛" appended when the adapter is built with isSelcetcar set
 * to true. Rows are recycled through a ViewHolder stored in the view's tag.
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
import net.nordetec.wzj.bean.CarsNameModel;

public class GetCarsNameAdapter extends BaseAdapter {

    private Context context;
    /**
     * Overwritten on every getView call, so it only ever holds the item most recently bound.
     */
    private CarsNameModel model;
    private List<?> list = null;
    /**
     * Set only by the three-argument constructor. With the two-argument one it stays false and
     * names are shown unchanged.
     */
    private boolean isSelcetcar = false;
    private  String provice;
    public GetCarsNameAdapter(Context c, List<?> originlist){
        this.context = c;
        this.list = originlist;
    }

    public GetCarsNameAdapter(Context c, List<?> originlist,boolean isSelcetcar){
        this.context = c;
        this.list = originlist;
        this.isSelcetcar = isSelcetcar;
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
        // Each element is cast to CarsNameModel, so the list must contain only that type.
        model = (CarsNameModel) list.get(i);
        // A new row inflates the layout and stores its holder in the tag. A recycled row reuses
        // the holder from its tag, which avoids another findViewById.
        if(null == view){
            holder =new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.select_address_item, null);
            holder.tvAddress = (TextView) view.findViewById(R.id.tv_address_item);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        if(isSelcetcar){
            holder.tvAddress.setText(model.getMODEL_NAME()+"论坛");
        }else{
            holder.tvAddress.setText(model.getMODEL_NAME());
        }
        return view;
    }

    class ViewHolder {
        TextView tvAddress ;

    }
}
