/*
 * Every membership or role event goes to refreshGroups, which broadcasts two refresh messages
 * through PushUtils. Removal from a group or its destruction first deletes the local conversation
 * and broadcasts a conversation refresh, then sends the same two messages. No group id or name is
 * forwarded, so receivers reload their whole view rather than one group.
 */
package net.nordetec.wzj.utils.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;

import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.utils.PushUtils;

/**
 * Keeps the group screens current with Hyphenate group events: membership and admin changes
 * reload the group and family screens; losing a group also drops its conversation.
 */
public class ChatGroupChangeListener implements EMGroupChangeListener {

    @Override
    public void onMemberJoined(String groupId, String member) {
        refreshGroups();
    }

    @Override
    public void onMemberExited(String groupId, String member) {
        refreshGroups();
    }

    @Override
    public void onAdminAdded(String groupId, String administrator) {
        refreshGroups();
    }

    @Override
    public void onAdminRemoved(String groupId, String administrator) {
        refreshGroups();
    }

    @Override
    public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
        refreshGroups();
    }

    @Override
    public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
        refreshGroups();
    }

    @Override
    public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
        refreshGroups();
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        leave(groupId);
    }

    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
        leave(groupId);
    }

    private void leave(String groupId) {
        // The true argument also deletes the stored messages of that conversation, not only its
        // list entry.
        EMClient.getInstance().chatManager().deleteConversation(groupId, true);
        // Sent after the delete, so the conversation list reloads without the group.
        push(MessageModel.refresh_conversation);
        refreshGroups();
    }

    private void refreshGroups() {
        push(MessageModel.refresh_groupInfo);
        push(MessageModel.refresh_currectFamilyInfo);
    }

    private void push(int type) {
        // Each push builds a new model that carries only a type. Screens registered with
        // PushOberver decide from that type what to reload.
        MessageModel model = new MessageModel();
        model.setType(type);
        PushUtils.PushMessage(model);
    }
}
