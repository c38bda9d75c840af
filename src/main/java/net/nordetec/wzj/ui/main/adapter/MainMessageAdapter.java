/*
 * Shows chat conversations from the Hyphenate SDK as rows with a name, an unread badge, the last
 * message and its time, and opens ChatActivity for the tapped conversation. onCreateViewHolder
 * looks up every view once and stores it in the MainMessageHolder, and onBindViewHolder then fills
 * those fields from the conversation at that position.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.Date;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.utils.DateUtils;

public class MainMessageAdapter extends RecyclerView.Adapter {

    private List<EMConversation> list;
    private Activity context;

    /**
     * The constructor stores the caller's list itself, and the Activity is used to start the chat
     * screen.
     */
    public MainMessageAdapter(List<EMConversation> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_main, parent, false);
        MainMessageHolder holder = new MainMessageHolder(view, context);
        holder.list_itease_layout = (RelativeLayout) view.findViewById(R.id.list_itease_layout);
        holder.avatarImg = (ImageView) view.findViewById(R.id.avatarImg);
        holder.unread_msg_numberTv = (TextView) view.findViewById(R.id.unread_msg_numberTv);
        holder.nameTv = (TextView) view.findViewById(R.id.nameTv);
        holder.timeTv = (TextView) view.findViewById(R.id.timeTv);
        holder.msg_state_img = (ImageView) view.findViewById(R.id.msg_state_img);
        holder.mentionedTv = (TextView) view.findViewById(R.id.mentionedTv);
        holder.messageTv = (TextView) view.findViewById(R.id.messageTv);
        return holder;
    }

    /**
     * Every conversation must have a last message, since its body text and time are read without a
     * check. The badge shows the unread count and is hidden when the count is zero.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainMessageHolder hold = (MainMessageHolder) holder;
        final EMConversation conversation = list.get(position);
        hold.setName(conversation);
        int unread = conversation.getUnreadMsgCount();
        hold.unread_msg_numberTv.setText(String.valueOf(unread));
        hold.unread_msg_numberTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        hold.messageTv.setText(conversation.getLastMessage().getBody().getMessage());
        hold.timeTv.setText(DateUtils.getCreateAt(new Date(conversation.getLastMessage().getMsgTime())));
        hold.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("userId", conversation.conversationId());
            // Group conversations open as group chat, and every other conversation type opens as
            // single chat.
            intent.putExtra("chatType", conversation.getType() == EMConversation.EMConversationType.GroupChat
                    ? ChatActivity.CHATTYPE_GROUP : ChatActivity.CHATTYPE_SINGLE);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Every row gets the same default type, so all rows share one layout.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }
}
