/*
 * Holds one group row's views, filled by xUtils injection, and opens the chat screen for that
 * group when the row is clicked.
 */
package net.nordetec.wzj.ui.contact.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.widget.RoundImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GroupListHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.group_head_img)
    public RoundImageView group_head_img;

    @ViewInject(R.id.group_name_tv)
    public TextView group_name_tv;

    public GroupListHolder(View convertView) {
        super(convertView);
        // Fills the @ViewInject fields and registers the @Event click handler on views found
        // inside convertView.
        x.view().inject(this, convertView);
    }

    // 跳转联系人聊天
    @Event(R.id.groupList__item_LL)
    private void groupList__item_LL(View view) {
        Intent intent = new Intent(view.getContext(), ChatActivity.class);
        // 群聊
        String userId = (String) view.getTag();
        intent.putExtra("chatType", 2);
        intent.putExtra("userId", userId);
        view.getContext().startActivity(intent);
    }
}
