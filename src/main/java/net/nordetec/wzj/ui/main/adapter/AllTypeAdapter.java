/*
 * Shows a vertical list in which every row is a titled section holding a four-column grid of type
 * entries. onCreateViewHolder inflates item_all_type for every view type and wraps it in an
 * ItemHeadHolder. onBindViewHolder then builds a fresh grid and a TypeAdapter from that section's
 * data list.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;

public class AllTypeAdapter extends RecyclerView.Adapter{
    private List<AllTypeInfo> list;
    public static final int ITEM_TYPE1 = 1001;
    public static final int ITEM_TYPE2 = 1002;
    public static final int ITEM_TYPE3 = 1003;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Keeps the caller's list reference, so later changes to that list show up after a notify
     * call.
     */
    public AllTypeAdapter(Context context, List list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_all_type,parent,false);
        return new ItemHeadHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast cannot fail, because onCreateViewHolder returns an ItemHeadHolder whatever the
        // viewType is.
        bindItemHead((ItemHeadHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Gives the list size, or 0 when the list is empty.
        return list.size()>0?list.size():0;
    }

    private void bindItemHead(ItemHeadHolder holder, int position) {
        // A new four-column layout manager and a new adapter are created on every bind, so a
        // recycled row never keeps the previous section's grid. Nested scrolling is disabled so
        // the inner grid does not scroll apart from the outer list, and focus is disabled so it
        // does not take focus.
        holder.recycleView.setLayoutManager(new GridLayoutManager(context, 4));
        holder.recycleView.setNestedScrollingEnabled(false);
        holder.recycleView.setFocusable(false);
        AllTypeInfo info = list.get(position);
        TypeAdapter adapter = new TypeAdapter(context, R.layout.item_more_all_type_child, info.data);
        holder.recycleView.setAdapter(adapter);
    }

    /**
     * Caches the inner grid, image and title views of one section row, looked up once when the row
     * is inflated.
     */
    public class ItemHeadHolder extends RecyclerView.ViewHolder {
        public RecyclerView recycleView;
        public ImageView iv_img;
        public TextView tv_title;

        public ItemHeadHolder(View view) {
            super(view);
            recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
