/*
 * Shows a list of user models in a RecyclerView, one row per entry with name and avatar, using the
 * shared GroupAddFriendsHolder on the item_admin_user_set layout. The list is held by reference,
 * so callers change it and then notify the adapter, and the last row hides its divider.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.utils.AbViewUtils;

public class AdiminUserSetActivityAdapter extends RecyclerView.Adapter {

    private List<UserInfoModel> list;
    private Activity context;

    public AdiminUserSetActivityAdapter(List<UserInfoModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admin_user_set, parent, false);
        return new GroupAddFriendsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GroupAddFriendsHolder groupAddFriendsHolder = (GroupAddFriendsHolder) holder;
        // The list is read at bind time, so position must lie within the list's current size.
        UserInfoModel sortdModel = list.get(position);
        // The letter header is always hidden, since rows here are not grouped by letter.
        groupAddFriendsHolder.title_tv.setVisibility(View.GONE);
        groupAddFriendsHolder.contact_name_tv.setText(sortdModel.getUserName());
        AbViewUtils.glideImage(sortdModel.getUserIcon(), groupAddFriendsHolder.headImg, R.drawable.avate_bg);
        // Only the final row (position equals size minus one) hides its divider; every other row
        // sets it visible again because a recycled holder keeps its previous visibility.
        if ((position + 1) == list.size()) {
            groupAddFriendsHolder.item_line_view.setVisibility(View.GONE);
        } else {
            groupAddFriendsHolder.item_line_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
