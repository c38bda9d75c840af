// Stands in for the Hyphenate chat SDK's message (text messages only).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private static final AtomicLong nextId = new AtomicLong(1);

    private final String msgId = String.valueOf(nextId.getAndIncrement());
    private final EMTextMessageBody body;
    private final String to;
    String from;
    long msgTime = System.currentTimeMillis();
    private ChatType chatType = ChatType.Chat;
    EMCallBack statusCallback;

    private EMMessage(EMTextMessageBody body, String to) {
        this.body = body;
        this.to = to;
    }

    /** A text message to a user, or, after setChatType(GroupChat), to a group. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(new EMTextMessageBody(content), username);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    /** Told when the message is sent (onSuccess) or refused (onError). */
    public void setMessageStatusCallback(EMCallBack callBack) {
        statusCallback = callBack;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    /** SEND when the signed-in user wrote it. */
    public Direct direct() {
        return EMClient.getInstance().getCurrentUser() != null && EMClient.getInstance().getCurrentUser().equals(from)
                ? Direct.SEND : Direct.RECEIVE;
    }
}
