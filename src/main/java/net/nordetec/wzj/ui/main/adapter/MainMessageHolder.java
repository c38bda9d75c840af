/*
 * Holds the views of one conversation row in the message list and fills in the row's title. The
 * constructor binds each annotated view field through xUtils injection, so the fields stay null
 * until that call has run. setName picks the title by conversation type: from the SDK group
 * manager, from the chat room manager, or from the local contact table.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Tb.TbUser;
import net.nordetec.wzj.utils.SqlUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainMessageHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.list_itease_layout)
    public RelativeLayout list_itease_layout;
    @ViewInject(R.id.avatarImg)
    public ImageView avatarImg;
    @ViewInject(R.id.unread_msg_numberTv)
    public TextView unread_msg_numberTv;
    @ViewInject(R.id.nameTv)
    public TextView nameTv;
    @ViewInject(R.id.mentionedTv)
    public TextView mentionedTv;
    @ViewInject(R.id.msg_state_img)
    public ImageView msg_state_img;
    @ViewInject(R.id.messageTv)
    public TextView messageTv;
    @ViewInject(R.id.timeTv)
    public TextView timeTv;

    /**
     * Activity passed in by the adapter that creates this holder.
     */
    private Activity contaxt;
    public MainMessageHolder(View itemView,Activity contaxt) {
        super(itemView);
        this.contaxt=contaxt;
        // Fills every @ViewInject field from itemView; an id missing from the row layout leaves
        // its field null.
        x.view().inject(this,itemView);
    }

    public void setAvatarImg() {

    }

    public void setUnreadMessage() {

    }

    /**
     * The conversation id is the fallback title in every branch, so the title view is never left
     * with an earlier row's text.
     */
    public void setName(EMConversation conversation)
    {
        String username=conversation.conversationId();
        // Group titles come from the group cached by the SDK; a group it does not hold yields a
        // null group and the raw id is shown.
        if(conversation.getType() == EMConversation.EMConversationType.GroupChat){
            EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
            nameTv.setText(group != null ? group.getGroupName() : username);

        }else if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
            // Chat rooms fall back to the id both when the room is unknown and when its name is
            // empty.
            EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(username);
            nameTv.setText((room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : username));

        }else{
            // Any other conversation type is treated as a one-to-one chat and named from the local
            // contact record, or by its id when there is no name.
            TbUser user = SqlUtils.findContact(username);
            nameTv.setText(user == null || TextUtils.isEmpty(user.getNick()) ? username : user.getNick());
        }
    }

    public void setMentionedTv( EMConversation conversation) {


    }

    public void setmsgStateImg() {

    }

    public void setMessageTve() {
    }

    public void setMessageTime() {

    }
}
