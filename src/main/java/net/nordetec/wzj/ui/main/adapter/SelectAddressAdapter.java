/*
 * Shows a list of CityModel entries as rows holding each city's name. Row views are recycled
 * through a holder kept in the view tag. The list is typed List<?>, but getView casts every item
 * to CityModel.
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

public class SelectAddressAdapter extends BaseAdapter {

    private Context context = null;
    private List<?> mDataSource = null;

    /**
     * 构造方法
     *
     */
    public SelectAddressAdapter(Context cxt, List<?> listData) {
        context = cxt;
        mDataSource = listData;

    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw list element; callers cast it to CityModel as getView does.
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        CityModel model;

        // Inflates and caches the text view once per new row view, then reuses it from the tag on
        // later binds.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.select_address_item, null);
            mHolder.tvAddress = (TextView) convertView
                    .findViewById(R.id.tv_address_item);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        model = (CityModel) mDataSource.get(position);

        // A null entry leaves the text view untouched, so a recycled row keeps the name it showed
        // before.
        if (model != null) {
            mHolder.tvAddress.setText(model.getCityName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvAddress;
    }
}
