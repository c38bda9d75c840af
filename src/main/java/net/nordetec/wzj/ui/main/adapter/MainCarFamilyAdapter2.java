/*
 * Lists car-family groups through a BaseAdapter and opens a group chat when a group name is
 * tapped. getView fills a row with the entry's title and group name and stores the entry as the
 * name view's tag. onClick reads that tag back to build the chat Intent. The row view carries its
 * Holder as a tag, so inflation and findViewById run only when no recycled view is passed in.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MainFamilyGroupModel;

/**
 *
 * 汽车靓号--跳转去群聊
 */

public class MainCarFamilyAdapter2 extends BaseAdapter implements View.OnClickListener {
    private List<MainFamilyGroupModel> list;
    private Activity context;

    public MainCarFamilyAdapter2(List<MainFamilyGroupModel> list, Activity context) {
        this.list = list;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MainFamilyGroupModel itemData = list.get(position);
        Holder holder;
        if(convertView == null){
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_forun_main,null);
            holder.tileTv = (TextView)view.findViewById(R.id.forun__title_tv);
            holder.contentTv = (TextView)view.findViewById(R.id.forun__content_tv);
            view.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        holder.tileTv.setText(itemData.getTitle());

        // Hidden first, then shown only when isShow() is true, because a recycled row may still
        // show a header from its previous entry.
        holder.tileTv.setVisibility(View.GONE);
        holder.contentTv.setText(itemData.getGroupName());

        if(itemData.isShow()){
            holder.tileTv.setVisibility(View.VISIBLE);
        }

        holder.contentTv.setTag(itemData);
        holder.contentTv.setOnClickListener(this);
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder{
        public TextView tileTv;
        public TextView contentTv;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ChatActivity.class);
        // The tag was set in getView, so this cast relies on the clicked view being a bound
        // group-name view. chatType 2 and the group's rlGroupId tell ChatActivity which
        // conversation to open.
        MainFamilyGroupModel groupModel = (MainFamilyGroupModel)v.getTag();
        intent.putExtra("chatType", 2);
        intent.putExtra("userId",groupModel.getRlGroupId());
        context.startActivity(intent);

    }

}
