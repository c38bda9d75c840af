/*
 * Builds a sectioned list in which row 0 holds a grid of history entries, row 1 a grid of hot
 * entries, and each later row a nested vertical list for one group from all. The setters copy the
 * caller's lists into the adapter's own lists and then refresh every row. The row count comes only
 * from the letter list, so setLetter must supply enough entries for the rows to exist. The click
 * listener is not used here but is handed to each inner adapter the binds create.
 */
package net.nordetec.wzj.ui.cityActivity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;

public class UnifiedRvAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private UnifiedClickListener listener;
    private LayoutInflater inflater;

    /**
     * hot_all keeps every hot entry, while hot_show is the part the grid displays and is rebuilt
     * by setHot(boolean).
     */
    private List<UnifiedBase> hot_show = new ArrayList<>();
    private List<UnifiedBase> hot_all = new ArrayList<>();
    private boolean isShowHot;
    private List<UnifiedBase> history = new ArrayList<>();
    private List<List<UnifiedBase>> all = new ArrayList<>();
    /**
     * Only the size of this list is read here, and it alone sets getItemCount.
     */
    private List<String> litter = new ArrayList<>();


    public UnifiedRvAdapter(Context mContext, UnifiedClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        // Starts with no hot entries and the hot section collapsed.
        setHot(new ArrayList<UnifiedBase>(), false);
        inflater = LayoutInflater.from(mContext);
    }

    public void setHot(List<UnifiedBase> list, boolean isShowHot) {
        hot_all.clear();
        if (list != null && list.size() > 0) {
            hot_all.addAll(list);
        }
        setHot(isShowHot);
    }

    /**
     * Collapsed shows at most the first five hot entries and expanded shows all of them; whenever
     * five or more are shown, an extra entry is appended. For example, eight entries give 5+1 when
     * collapsed and 8+1 when expanded, while three entries give just 3 either way.
     */
    public void setHot(boolean isShowHot) {
        this.isShowHot = isShowHot;
        hot_show.clear();
        if (isShowHot) {
            hot_show.addAll(hot_all);
        } else {
            if (hot_all.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    hot_show.add(hot_all.get(i));
                }
            } else {
                hot_show.addAll(hot_all);
            }
        }
        if (hot_show.size()>=5){
            hot_show.add(new UnifiedBase(""));
        }
        notifyDataSetChanged();
    }

    public void setHistory(List<UnifiedBase> list) {
        // Null or empty input leaves the history empty; the other setters follow the same rule.
        history.clear();
        if (list != null && list.size() > 0) {
            history.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setAll(List<List<UnifiedBase>> list) {
        all.clear();
        if (list != null && list.size() > 0) {
            all.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setLetter(List<String> list) {
        litter.clear();
        if (list != null && list.size() > 0) {
            litter.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Rows come from the letter list, not from the data lists, so with two letters only the
        // history and hot rows appear.
        return litter.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        final RecyclerView.ViewHolder holder;
        // Types 0 and 1 share ViewHolder1 and differ only in layout; type 2 rows get ViewHolder2.
        if (viewType == 0 || viewType == 1) {
            if (viewType == 0) {
                view = inflater.inflate(R.layout.item_lv_unified_hot, parent, false);
            } else {
                view = inflater.inflate(R.layout.item_lv_unified_history, parent, false);
            }
            holder = new ViewHolder1(view);
        } else {
            view = inflater.inflate(R.layout.item_lv_unified_all, parent, false);
            holder = new ViewHolder2(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder1) {
            bind1((ViewHolder1) holder, position);
        } else if (holder instanceof ViewHolder2) {
            bind2((ViewHolder2) holder, position);
        }
    }

    private void bind1(final ViewHolder1 holder, int position) {
        UnifiedHistoryAdapter adapter1 = null;
        UnifiedHotAdapter adapter2 = null;
        // Position 0 is bound to the history entries and position 1 to hot_show, each with a fresh
        // inner adapter on every bind.
        if (getItemViewType(position) == 0) {
            holder.type.setText("\u5386\u53f2");
            adapter1 = new UnifiedHistoryAdapter(mContext, listener, history);
            holder.gridView.setAdapter(adapter1);
        } else {
            holder.type.setText("\u70ed\u95e8");
            adapter2 = new UnifiedHotAdapter(mContext, listener, isShowHot, hot_show);
            holder.gridView.setAdapter(adapter2);
        }
        // The transparent selector hides the grid's default press highlight.
        holder.gridView.setSelector(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
    }

    private void bind2(final ViewHolder2 holder, int position) {
        UnifiedAllRvAdapter adapter;
        // Row p shows group p - 2, so position 2 shows the first group; with no groups the row is
        // left unbound.
        if (all.size() > 0 && position >= 2) {
            adapter = new UnifiedAllRvAdapter(mContext, R.layout.item_lv_unified_all_item, listener, all.get(position - 2));
            // Turning off focus and nested scrolling keeps the inner list from taking focus or
            // scrolling on its own, so the outer list scrolls as one.
            holder.lv.setFocusable(false);
            holder.lv.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            holder.lv.setLayoutManager(layoutManager);
            holder.lv.setAdapter(adapter);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Maps position 0 to 0, 1 to 1 and anything higher to 2.
        int type = 0;
        if (position > 1) {
            type = 2;
        } else {
            type = position;
        }
        return type;
    }

    /**
     * Holds the heading text and the grid shared by the history and hot rows.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        private TextView type;
        private MyGridView gridView;

        public ViewHolder1(View view) {
            super(view);
            type = view.findViewById(R.id.tv_type);
            gridView = view.findViewById(R.id.gv);
        }

    }

    /**
     * Holds the nested list that shows one group from all.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public RecyclerView lv;

        public ViewHolder2(View view) {
            super(view);
            lv = view.findViewById(R.id.unified_all_lv);
        }
    }

}
