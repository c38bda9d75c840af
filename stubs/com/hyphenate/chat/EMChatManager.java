// Stands in for the Hyphenate chat SDK's chat manager: each user's conversations, kept in memory for the whole process.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    /** Each user's conversations by id. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    private synchronized EMConversation conversation(String user, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> map = conversations.get(user);
        if (map == null) {
            conversations.put(user, map = new Hashtable<>());
        }
        EMConversation conversation = map.get(id);
        if (conversation == null) {
            map.put(id, conversation = new EMConversation(id, type));
        }
        return conversation;
    }

    /** The signed-in user's conversations by id; a Hashtable, so a reader may lock it. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> map = conversations.get(EMClient.getInstance().getCurrentUser());
        return map == null ? new Hashtable<String, EMConversation>() : map;
    }

    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = EMClient.getInstance().getCurrentUser();
        EMConversation conversation = getConversation(id);
        return conversation == null && createIfNotExists && user != null ? conversation(user, id, type) : conversation;
    }

    /** Drops the conversation from the signed-in user's list, and with it its messages. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        // deleteMessages is ignored here, so the conversation and its messages go either way,
        // while the SDK keeps the local messages when it is false.
        return getAllConversations().remove(id) != null;
    }

    /** Everything is in memory already. */
    public void loadAllConversations() {
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.unread;
        }
        return count;
    }

    /** Puts the message in the sender's conversation and, unread, in each receiver's; tells its status callback. */
    public void sendMessage(EMMessage message) {
        // Delivery and the status callback both run on the caller's thread before this returns,
        // while the SDK sends in the background and calls back later.
        try {
            deliver(message);
        } catch (HyphenateException e) {
            if (message.statusCallback != null) {
                message.statusCallback.onError(e.getErrorCode(), e.getDescription());
            }
            return;
        }
        if (message.statusCallback != null) {
            message.statusCallback.onSuccess();
        }
    }

    private synchronized void deliver(EMMessage message) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        message.from = me;
        message.msgTime = System.currentTimeMillis();
        List<String> receivers = new ArrayList<>();
        EMConversation.EMConversationType type;
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            type = EMConversation.EMConversationType.GroupChat;
            EMGroup group = EMClient.getInstance().groupManager().getGroup(message.getTo());
            if (group == null || !group.members.contains(me)) {
                throw new HyphenateException(605, "not a member of " + message.getTo());
            }
            Long mutedUntil = group.muted.get(me);
            if (mutedUntil != null && mutedUntil > message.msgTime) {
                throw new HyphenateException(215, "muted in this group");
            }
            receivers.addAll(group.members);
            receivers.removeAll(group.messageBlockers);
            receivers.remove(me);
        } else if (message.getChatType() == EMMessage.ChatType.Chat) {
            type = EMConversation.EMConversationType.Chat;
            if (EMClient.getInstance().contactManager().isBlocked(me, message.getTo())) {
                throw new HyphenateException(210, "blocked by " + message.getTo());
            }
            receivers.add(message.getTo());
        } else {
            // Chat room messages always fail in this stub, while the SDK sends them to the room.
            throw new HyphenateException(700, "no chat room " + message.getTo());
        }
        conversation(me, message.getTo(), type).messages.add(message);
        for (String receiver : receivers) {
            EMConversation conversation = conversation(receiver, type == EMConversation.EMConversationType.Chat ? me : message.getTo(), type);
            conversation.messages.add(message);
            conversation.unread++;
        }
    }
}
