/*
 * Keeps its own copy of the results; setList replaces it and redraws, and a null list empties it.
 * Rows reuse the all-cities row layout with its letter flag hidden, and a tap anywhere on a row
 * sends that city to the listener's choice.
 */
package net.nordetec.wzj.ui.cityActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;

/**
 * Rows of the cities found by a search; tapping one picks it.
 */
public class UnifiedSearchAdapter extends BaseAdapter {

    private final List<UnifiedBase> list = new ArrayList<>();
    private final LayoutInflater inflater;
    private final UnifiedClickListener listener;

    public UnifiedSearchAdapter(Context context, UnifiedClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setList(List<UnifiedBase> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_unified_all_item, parent, false);
            // The flag is hidden once, when the row is inflated. Nothing here shows it again, so
            // recycled rows keep it hidden.
            convertView.findViewById(R.id.unified_all_tv_flag).setVisibility(View.GONE);
        }
        final UnifiedBase base = list.get(position);
        ((TextView) convertView.findViewById(R.id.unified_all_tv_name)).setText(base.cityName);
        // The listener is set again on each bind, so a recycled row picks the city it now shows.
        convertView.setOnClickListener(v -> listener.choice(base));
        return convertView;
    }
}
