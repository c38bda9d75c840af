package net.nordetec.wzj.utils.chat;

import android.os.Message;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.bean.InviteMessageStatus;
import net.nordetec.wzj.bean.Tb.TbNewFriendsMsg;
import net.nordetec.wzj.utils.SqlUtils;

/**
 * Runs one contact operation, chosen by type (codes in ChatFriendsUtils), on a worker thread.
 * Every run posts exactly one message, with what set to type, to ChatFriendsUtils.handler.
 */
public class ChatFriendsRunnable implements Runnable {
    private int type = -1;
    private ChatFriendsUtilsCallBack callBack;
    private Map<String, String> dataMap;

    public ChatFriendsRunnable(int type, ChatFriendsUtilsCallBack chatFriendsUtilsCallBack, Map<String, String> map) {
        this.type = type;
        this.callBack = chatFriendsUtilsCallBack;
        // A null map becomes an empty one, so types without arguments get null from lookups
        // instead of throwing.
        if (map == null) {
            map = new HashMap<String, String>();
        }
        this.dataMap = map;
    }

    @Override
    public void run() {
        // obtain takes a pooled Message. Once it is sent below, the handler owns it.
        Message message = Message.obtain();
        message.what = this.type;
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The callback travels inside the map so the handler can call it on its own thread.
        map.put("Call", this.callBack);
        message.obj = map;
        switch (this.type) {
            case ChatFriendsUtils.getAllContactsFromServer:
                try {
                    map.put("usernames", EMClient.getInstance().contactManager().getAllContactsFromServer());
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_SUCCESS);
                    break;
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_FAIL);
                    break;
                }
            case ChatFriendsUtils.addContact:
                // Keys must match what ChatFriendsUtils puts: "toAddUsername" and "reason" here,
                // "username" for types 3, 4, 5, 9 and 10.
                String toAddUsername = this.dataMap.get("toAddUsername");
                try {
                    EMClient.getInstance().contactManager().addContact(toAddUsername, this.dataMap.get("reason"));
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_SUCCESS);
                    break;
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                    break;
                }
            case ChatFriendsUtils.deleteContact:
                String deleteUsername = this.dataMap.get("username");
                try {
                    EMClient.getInstance().contactManager().deleteContact(deleteUsername);
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_SUCCESS);
                    break;
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                    break;
                }
            case ChatFriendsUtils.acceptInvitation:
                String acceptUsername = this.dataMap.get("username");
                // Every exception is caught here. A failure in the local SqlUtils update after the
                // server accepted therefore still reports ON_FAIL.
                try {
                    EMClient.getInstance().contactManager().acceptInvitation(acceptUsername);
                    TbNewFriendsMsg newFriendsMsg = SqlUtils.findNewFriendsMsg(acceptUsername);
                    if (newFriendsMsg != null) {
                        // The stored invitation, if one exists, is saved with AGREED's ordinal.
                        // Reordering InviteMessageStatus changes the stored number.
                        newFriendsMsg.setStatus(InviteMessageStatus.AGREED.ordinal());
                        SqlUtils.saveNewFriendsMsg(newFriendsMsg);
                    }
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_SUCCESS);
                    break;
                } catch (Exception e) {
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_FAIL);
                    break;
                }
            case ChatFriendsUtils.declineInvitation:
                String declineUsername = this.dataMap.get("username");
                try {
                    EMClient.getInstance().contactManager().declineInvitation(declineUsername);
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_SUCCESS);
                    break;
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                    break;
                }
            case ChatFriendsUtils.setContactListener:
                // Sets no ACTION. The callback is null, so the handler returns without calling
                // anything.
                EMClient.getInstance().contactManager().setContactListener(new ChatContactListener());
                break;
            case ChatFriendsUtils.getBlackListFromServer:
                try {
                    // Success is stored before the call. If the call throws, the catch overwrites
                    // it with ON_FAIL.
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_SUCCESS);
                    EMClient.getInstance().contactManager().getBlackListFromServer();
                    break;
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                    break;
                }
            case ChatFriendsUtils.getBlackListUsernames:
                // ACTION is always ON_SUCCESS here, and the returned names are not put in the map.
                EMClient.getInstance().contactManager().getBlackListUsernames();
                map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_SUCCESS);
                break;
            case ChatFriendsUtils.addUserToBlackList:
                String blockUsername = this.dataMap.get("username");
                try {
                    EMClient.getInstance().contactManager().addUserToBlackList(blockUsername, true);
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_SUCCESS);
                    break;
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                    break;
                }
            case ChatFriendsUtils.removeUserFromBlackList:
                String unblockUsername = this.dataMap.get("username");
                try {
                    EMClient.getInstance().contactManager().removeUserFromBlackList(unblockUsername);
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_SUCCESS);
                    break;
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                    break;
                }
            case ChatFriendsUtils.getSelfIdsOnOtherPlatform:
                try {
                    EMClient.getInstance().contactManager().getSelfIdsOnOtherPlatform();
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_SUCCESS);
                    break;
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION, ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                    break;
                }
        }
        // Sent after every branch, including unknown types, which reach the handler with no
        // ACTION.
        ChatFriendsUtils.handler.sendMessage(message);
    }
}
