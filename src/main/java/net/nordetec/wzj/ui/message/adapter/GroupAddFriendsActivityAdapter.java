/*
 * Uses the same checkbox selection as FriendManagerActivityAdapter, but over SortdModel wrappers,
 * and shows a letter header above the first row of each letter group. Header visibility depends on
 * the previous row's letter, so the list must already be grouped by letter for each letter's
 * header to appear once. Checked login ids go into a map through onCheckedChanged, and
 * getChooseUser returns them joined with commas.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.SortdModel;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.StringUtils;

public class GroupAddFriendsActivityAdapter extends RecyclerView.Adapter implements CompoundButton.OnCheckedChangeListener {

    private List<SortdModel<UserInfoModel>> list;
    private Activity context;
    /**
     * Maps login id to login id and serves as the set of selected users.
     */
    private Map<String, String> map = new HashMap<>();


    public GroupAddFriendsActivityAdapter(List<SortdModel<UserInfoModel>> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_add_friend, parent, false);
        return new GroupAddFriendsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GroupAddFriendsHolder groupAddFriendsHolder = (GroupAddFriendsHolder) holder;
        SortdModel<UserInfoModel> sortdModel = list.get(position);
        groupAddFriendsHolder.title_tv.setText(sortdModel.getFirstLetter());

        // The first row always shows its header, since there is no previous row to compare.
        if (position == 0) {
            groupAddFriendsHolder.title_tv.setVisibility(View.VISIBLE);
        }

        if (position != 0) {
            // A row shows the header only when its letter differs from the row above: letters A,
            // A, B show headers on rows 0 and 2. Both branches set visibility, so a recycled
            // holder never keeps a stale header.
            if (list.get(position - 1).getFirstLetter().equals(sortdModel.getFirstLetter())) {
                groupAddFriendsHolder.title_tv.setVisibility(View.GONE);
            } else {
                groupAddFriendsHolder.title_tv.setVisibility(View.VISIBLE);
            }
        }
        groupAddFriendsHolder.contact_name_tv.setText(sortdModel.getT().getUserName());
        // getT() returns the wrapped user, whose icon, name and login id fill the row.
        if (!StringUtils.isEmpty(sortdModel.getT().getUserIcon())) {

            String imageUri = Constant.APP_IP + sortdModel.getT().getUserIcon();
            ImageUtil.loadImage(groupAddFriendsHolder.headImg, imageUri, 2);
        } else {
            groupAddFriendsHolder.headImg.setImageResource(R.drawable.avate_bg);
        }
        if ((position + 1) == list.size()) {
            groupAddFriendsHolder.item_line_view.setVisibility(View.GONE);
        } else {
            groupAddFriendsHolder.item_line_view.setVisibility(View.VISIBLE);
        }

        // Detaching the listener first keeps setChecked from calling onCheckedChanged for the
        // state being restored.
        groupAddFriendsHolder.cb_invite.setOnCheckedChangeListener(null);
        groupAddFriendsHolder.cb_invite.setTag(sortdModel);
        groupAddFriendsHolder.cb_invite.setChecked(map.containsKey(sortdModel.getT().getLoginId()));
        groupAddFriendsHolder.cb_invite.setOnCheckedChangeListener(this);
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // This is an unchecked cast of the tag set in onBindViewHolder, which is always a
        // SortdModel of UserInfoModel.
        SortdModel<UserInfoModel> sortdModel = (SortdModel<UserInfoModel>) buttonView.getTag();


        if (isChecked) {
            map.put(sortdModel.getT().getLoginId(), sortdModel.getT().getLoginId());
        } else {
            map.remove(sortdModel.getT().getLoginId());
        }
    }


    /**
     * 获取选中的好友
     */
    public String getChooseUser() {

        // Each selected id is followed by a comma and nothing is trimmed, so ids a and b give
        // "a,b," and no selection gives "".
        String tempStr = "";
        Collection<String> collection = map.values();
        if (collection != null) {
            Iterator<String> it = collection.iterator();
            while (it.hasNext()) {
                tempStr += it.next() + ",";
            }
        }
        return tempStr;
    }
}
