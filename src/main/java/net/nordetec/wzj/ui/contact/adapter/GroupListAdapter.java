/*
 * Binds group entries from the list it is given to rows showing an icon and a name. It stores each
 * group's id as the row's tag for the click handler in GroupListHolder.
 */
package net.nordetec.wzj.ui.contact.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.GroupInfoModel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.ImageUtil;

public class GroupListAdapter extends RecyclerView.Adapter {

    private Activity activity;

    private List<GroupInfoModel> list;

    public GroupListAdapter(Activity activity, List<GroupInfoModel> list) {
        // The reference is kept, not copied, so the activity's later changes to the list are what
        // getItemCount and onBindViewHolder see.
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_group_list_adapter, null);
        return new GroupListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupInfoModel groupInfoModel = list.get(position);
        ((GroupListHolder)holder).itemView.setTag(groupInfoModel.getRlGroupId());
        ((GroupListHolder) holder).group_head_img.setImageResource(R.drawable.avate_bg);
        ImageUtil.loadImage(((GroupListHolder) holder).group_head_img, Constant.APP_IP + groupInfoModel.getGroupIcon(),2);
        ((GroupListHolder) holder).group_name_tv.setText(groupInfoModel.getGroupName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
