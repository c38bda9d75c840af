/*
 * Binds car-family group entries to the shared forum item layout in a RecyclerView, with one row
 * per list element. Each row has a group-name line and an optional title header. Each bind stores
 * the entry as a tag on its name view and makes the adapter that view's click listener.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MainFamilyGroupModel;

/**
 *  汽车靓号
 */

public class MainCarFamilyAdapter extends RecyclerView.Adapter  implements View.OnClickListener {
    private List<MainFamilyGroupModel> list;
    private Activity context;

    public MainCarFamilyAdapter(List<MainFamilyGroupModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forun_main,null,false);
        return new MainForumHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MainForumHolder viewHolder = (MainForumHolder)holder;
        MainFamilyGroupModel itemData = list.get(position);
        viewHolder.tileTv.setText(itemData.getTitle());

        // The title is hidden first and shown again only when isShow() is true, so a recycled row
        // never keeps a header from the entry it held before.
        viewHolder.tileTv.setVisibility(View.GONE);
        viewHolder.contentTv.setText(itemData.getGroupName());

        if(itemData.isShow()){
            viewHolder.tileTv.setVisibility(View.VISIBLE);
        }
        viewHolder.contentTv.setTag(itemData);
        viewHolder.contentTv.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {

    }

}
