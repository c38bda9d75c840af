/*
 * Feeds one grid of hot-city cells from its own copy of the list it is given, so a later change
 * needs a new adapter; UnifiedListAdapter builds a fresh one on each bind. Each tap goes to the
 * UnifiedClickListener: choice for a city, or hideHot or showHot for the toggle cell, depending on
 * the isShowHot the adapter was built with.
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
 * Cells of the hot cities. A cell with an empty name (put last by the list adapter) toggles
 * between the first five cities and all of them.
 */
public class UnifiedHotAdapter extends BaseAdapter {

    private final List<UnifiedBase> list = new ArrayList<>();
    private final LayoutInflater inflater;
    private final UnifiedClickListener listener;
    private final boolean isShowHot;

    public UnifiedHotAdapter(Context context, UnifiedClickListener listener, boolean isShowHot, List<UnifiedBase> list) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.isShowHot = isShowHot;
        if (list != null) {
            // The entries are copied, so the grid keeps them even if the caller later clears its
            // list; a null list gives an empty grid.
            this.list.addAll(list);
        }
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
            // The history cell, without its clear and location icons.
            convertView = inflater.inflate(R.layout.item_gv_unified_history, parent, false);
            convertView.findViewById(R.id.unified_history_iv_clear).setVisibility(View.GONE);
            convertView.findViewById(R.id.unified_history_iv_location).setVisibility(View.GONE);
        }
        TextView name = convertView.findViewById(R.id.unified_history_tv_name);
        final UnifiedBase base = list.get(position);
        // Only an empty cityName marks the toggle; a null cityName counts as a city, since
        // "".equals(null) is false.
        boolean isToggle = "".equals(base.cityName);
        // Expanded (isShowHot true), the toggle reads 收起 and collapses the grid; collapsed, it
        // reads 更多 and expands it.
        name.setText(isToggle ? (isShowHot ? "收起" : "更多") : base.cityName);
        // The listener is set again on every bind, so a recycled cell never keeps the action of
        // the city it showed before.
        name.setOnClickListener(v -> {
            if (!isToggle) {
                listener.choice(base);
            } else if (isShowHot) {
                listener.hideHot();
            } else {
                listener.showHot();
            }
        });
        return convertView;
    }
}
