// Stands in for the Hyphenate chat SDK's chat room manager.
package com.hyphenate.chat;

public class EMChatRoomManager {
    /** The app opens no chat rooms, so none is known here. */
    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }
}
