/*
 * Holds its own copies of the history, hot, per-letter and index lists; each setter replaces one
 * copy and calls notifyDataSetChanged. The row count comes from letters alone, so setLetter must
 * supply the 历史 and 热门 labels for rows 0 and 1, plus one label for each group passed to setAll.
 * Each bind builds a new grid or RecyclerView adapter over the current lists.
 */
package net.nordetec.wzj.ui.cityActivity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;

/**
 * The city list, one row per index label: row 0 the history grid, row 1 the hot grid, then one row
 * per letter group of all cities. Collapsed, the hot grid shows five cities; a toggle cell follows
 * a grid of five or more.
 */
public class UnifiedListAdapter extends BaseAdapter {

    private final Context context;
    private final UnifiedClickListener listener;
    private final LayoutInflater inflater;
    private final List<UnifiedBase> history = new ArrayList<>();
    private final List<UnifiedBase> hotAll = new ArrayList<>();
    private final List<UnifiedBase> hotShow = new ArrayList<>();
    private final List<List<UnifiedBase>> all = new ArrayList<>();
    private final List<String> letters = new ArrayList<>();
    /**
     * Whether the hot grid shows every hot city rather than only the first five.
     */
    private boolean isShowHot;
    private boolean isShowLocation;

    public UnifiedListAdapter(Context context, UnifiedClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Marks the first history entry as the located city.
     */
    public void setShowLocation(boolean showLocation) {
        isShowLocation = showLocation;
        notifyDataSetChanged();
    }

    public void setHot(List<UnifiedBase> list, boolean isShowHot) {
        hotAll.clear();
        if (list != null) {
            hotAll.addAll(list);
        }
        setHot(isShowHot);
    }

    public void setHot(boolean isShowHot) {
        this.isShowHot = isShowHot;
        hotShow.clear();
        // With eight hot cities, collapsed hotShow holds cities 0–4 and expanded it holds all
        // eight. subList is only a view, but addAll copies its entries, so clearing hotAll later
        // leaves hotShow untouched.
        hotShow.addAll(isShowHot ? hotAll : hotAll.subList(0, Math.min(5, hotAll.size())));
        // The empty-name entry is the toggle cell that UnifiedHotAdapter draws. With four cities
        // there is no toggle. With exactly five, collapsed and expanded show the same five cities
        // plus the toggle.
        if (hotShow.size() >= 5) {
            hotShow.add(new UnifiedBase(""));
        }
        notifyDataSetChanged();
    }

    public void setHistory(List<UnifiedBase> list) {
        history.clear();
        if (list != null) {
            history.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setAll(List<List<UnifiedBase>> list) {
        all.clear();
        if (list != null) {
            all.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setLetter(List<String> list) {
        letters.clear();
        if (list != null) {
            letters.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows follow the index labels, not the data, so a label with no group behind it gets an
        // empty row (see getView).
        return letters.size();
    }

    @Override
    public Object getItem(int position) {
        return letters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0 and 1 each have their own type, and every row from 2 on shares type 2. A recycled
        // letter row is therefore only reused for another letter row.
        return Math.min(position, 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < 2) {
            if (convertView == null) {
                // The layout is chosen by position, but recycling goes by view type, so row 0 only
                // ever gets back a history view and row 1 only a hot view.
                convertView = inflater.inflate(position == 0 ? R.layout.item_lv_unified_history : R.layout.item_lv_unified_hot, parent, false);
            }
            MyGridView gridView = convertView.findViewById(R.id.gv);
            ((TextView) convertView.findViewById(R.id.tv_type)).setText(position == 0 ? "历史" : "热门");
            if (position == 0) {
                // A new adapter on each bind reads the current history and location flag, so
                // setHistory and setShowLocation take effect on the next redraw.
                UnifiedHistoryAdapter historyAdapter = new UnifiedHistoryAdapter(context, listener, history);
                historyAdapter.setShowLocation(isShowLocation);
                gridView.setAdapter(historyAdapter);
            } else {
                gridView.setAdapter(new UnifiedHotAdapter(context, listener, isShowHot, hotShow));
            }
            // A transparent selector, so a tapped cell shows no highlight.
            gridView.setSelector(new ColorDrawable(0));
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_unified_all, parent, false);
            RecyclerView recyclerView = convertView.findViewById(R.id.unified_all_lv);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The inner list stays out of nested scrolling and is not focusable, so it does not
            // take focus from the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusable(false);
        }
        RecyclerView recyclerView = convertView.findViewById(R.id.unified_all_lv);
        // Letter row n shows group n-2, so row 2 shows all.get(0). When there are more labels than
        // groups, the extra rows get an empty list instead of an index error.
        List<UnifiedBase> group = position - 2 < all.size() ? all.get(position - 2) : new ArrayList<>();
        recyclerView.setAdapter(new UnifiedAllRvAdapter(context, R.layout.item_lv_unified_all_item, listener, group));
        return convertView;
    }
}
