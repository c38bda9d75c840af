// Stands in for the EaseUI kit's conversation list adapter: the signed-in user's conversations, newest first.
package com.hyphenate.easeui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EaseConversationAdapter2 extends RecyclerView.Adapter<EaseConversationAdapter2.Holder> {
    private final List<EMConversation> conversations = new ArrayList<>();

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView message;

        Holder(LinearLayout row) {
            super(row);
            name = (TextView) row.getChildAt(0);
            message = (TextView) row.getChildAt(1);
        }
    }

    /** Reloads the conversations that hold messages and shows them. */
    public void notifyData() {
        conversations.clear();
        Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
        synchronized (all) {
            for (EMConversation conversation : all.values()) {
                if (conversation.getLastMessage() != null) {
                    conversations.add(conversation);
                }
            }
        }
        Collections.sort(conversations, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(new TextView(parent.getContext()));
        row.addView(new TextView(parent.getContext()));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        EMConversation conversation = conversations.get(position);
        String id = conversation.conversationId();
        String name = EaseUserUtils.getUserInfo(id).getNickname();
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            name = group == null ? null : group.getGroupName();
        }
        int unread = conversation.getUnreadMsgCount();
        holder.name.setText((TextUtils.isEmpty(name) ? id : name) + (unread > 0 ? " (" + unread + ")" : ""));
        holder.message.setText(conversation.getLastMessage().getBody().getMessage());
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }
}
