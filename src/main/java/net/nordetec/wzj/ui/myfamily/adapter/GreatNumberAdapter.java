/*
 * Shows a list of GroupBean groups whose children are MainFamilyGroupModel families. Group and
 * child rows both use the chat_family_item TextView, and children are told apart only by their
 * wider left padding. Ids are the positions and are declared unstable. Tapping a child that has a
 * chat group id opens a group ChatActivity for that id.
 */
package net.nordetec.wzj.ui.myfamily.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MainFamilyGroupModel;
import net.nordetec.wzj.ui.myfamily.model.GroupBean;

import java.util.List;

/**
 * The number families of the 家族 tab: a group per kind (三连 / 四连 / 五连靓号家族), its families as
 * children; tapping a family opens its group chat.
 */
public class GreatNumberAdapter extends BaseExpandableListAdapter {
    private final List<GroupBean> list;
    private final FragmentActivity activity;

    public GreatNumberAdapter(List<GroupBean> list, FragmentActivity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MainFamilyGroupModel> children = list.get(groupPosition).getChildren();
        // A group with null children counts as having none. getChild is only asked for positions
        // below this count.
        return children == null ? 0 : children.size();
    }

    @Override
    public GroupBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public MainFamilyGroupModel getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private TextView inflate(View convertView, ViewGroup parent) {
        // Group and child rows share this layout, so a recycled view of either kind is reused for
        // both. The layout's root is cast to TextView.
        return (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.chat_family_item, parent, false));
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = inflate(convertView, parent);
        // Example: a collapsed group named 三连靓号家族 with 3 children reads "▶ 三连靓号家族（3）".
        view.setText((isExpanded ? "▼ " : "▶ ") + getGroup(groupPosition).getGroupName() + "（" + getChildrenCount(groupPosition) + "）");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = inflate(convertView, parent);
        final MainFamilyGroupModel family = getChild(groupPosition, childPosition);
        // Left padding becomes three times the top padding to indent the child; for example, a top
        // padding of 10 px gives a left indent of 30 px.
        view.setPadding(view.getPaddingTop() * 3, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        view.setText(family.getGroupName());
        view.setOnClickListener(v -> {
            // Families without a chat group id ignore the tap.
            if (!TextUtils.isEmpty(family.getRlGroupId())) {
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                // For the group chat type, the "userId" extra carries the chat group id.
                intent.putExtra("userId", family.getRlGroupId());
                activity.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
