/*
 * Lists friends in a RecyclerView with a checkbox per row and keeps the checked login ids in a
 * map, so selections survive row recycling. Binding reads the map to set each checkbox, and the
 * adapter itself is the checkbox listener that adds or removes ids. getChooseUser then joins the
 * selected ids into one comma-separated string.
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
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.StringUtils;

public class FriendManagerActivityAdapter extends RecyclerView.Adapter implements CompoundButton.OnCheckedChangeListener {

    private List<UserInfoModel> list;
    private Activity context;
    /**
     * Key and value are both the login id; the map works as a set, so checking the same user twice
     * keeps one entry.
     */
    private Map<String, String> map = new HashMap<>();


    public FriendManagerActivityAdapter(List<UserInfoModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_manager, parent, false);
        return new GroupAddFriendsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GroupAddFriendsHolder groupAddFriendsHolder = (GroupAddFriendsHolder) holder;
        UserInfoModel userInfoModel = list.get(position);
        groupAddFriendsHolder.title_tv.setVisibility(View.GONE);
        groupAddFriendsHolder.contact_name_tv.setText(userInfoModel.getUserName());
        if (!StringUtils.isEmpty(userInfoModel.getUserIcon())) {

            // Icon paths are prefixed with Constant.APP_IP; an empty icon falls back to the
            // default avatar resource.
            String imageUri = Constant.APP_IP + userInfoModel.getUserIcon();
            ImageUtil.loadImage(groupAddFriendsHolder.headImg, imageUri, 2);

        } else {
            groupAddFriendsHolder.headImg.setImageResource(R.drawable.avate_bg);
        }

        if ((position + 1) == list.size()) {
            groupAddFriendsHolder.item_line_view.setVisibility(View.GONE);
        } else {
            groupAddFriendsHolder.item_line_view.setVisibility(View.VISIBLE);
        }

        // The listener is detached before setChecked, so restoring a recycled checkbox does not
        // fire onCheckedChanged with the previous row's user in the tag. It is reattached only
        // after the tag points at the current model.
        groupAddFriendsHolder.cb_invite.setOnCheckedChangeListener(null);
        groupAddFriendsHolder.cb_invite.setChecked(map.containsKey(userInfoModel.getLoginId()));
        groupAddFriendsHolder.cb_invite.setTag(userInfoModel);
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

        // The tag set during bind tells which user the toggled box belongs to.
        UserInfoModel model = (UserInfoModel) buttonView.getTag();
        if (isChecked) {
            map.put(model.getLoginId(), model.getLoginId());
        } else {
            map.remove(model.getLoginId());
        }

    }

    /**
     * 获取已选人员
     */
    public String getChooseUser() {

        // Appends "id," for each value and then cuts the last character, so ids a and b give "a,b"
        // in the HashMap's order, not the list's, and no selection gives "".
        String tempStr = "";
        Collection<String> collection = map.values();
        if (collection != null) {
            Iterator<String> it = collection.iterator();
            while (it.hasNext()) {
                tempStr += it.next() + ",";
            }
        }
        if (tempStr.length() > 0) {
            tempStr = tempStr.substring(0, tempStr.length() - 1);
        }
        return tempStr;
    }
}
