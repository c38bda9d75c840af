/*
 * Delivers the outcome of each friend operation to a caller's ChatFriendsUtilsCallBack, on the
 * thread of the Looper given at construction. Each Message carries a Map in obj: the callback
 * under "Call", an outcome string under "Action", and for the contact listing a "usernames" list.
 * dispatchMessage runs the normal Handler dispatch first, then branches on message.what using the
 * operation codes from ChatFriendsUtils. Every branch except the contact listing turns the outcome
 * string into a call of succeess or onFail. The map is emptied afterwards unless no callback was
 * found.
 */
package net.nordetec.wzj.utils.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.Map;

public class ChatFriendHandler extends Handler {
    /**
     * ACTION equals the key the handlers read, though they use the literal "Action" rather than
     * this constant.
     */
    public static final String ACTION = "Action";
    /**
     * ON_FAIL and ON_SUCCESS are the only Action strings that lead to a callback; any other string
     * is ignored.
     */
    public static final String ON_FAIL = "onFail";
    public static final String ON_SUCCESS = "onSuccess";

    /**
     * Passing Looper.getMainLooper(), as ChatFriendsUtils does, makes every callback run on the
     * main thread.
     */
    public ChatFriendHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message message) {
        // The base dispatch runs before the lookup below, so a posted Runnable or an overridden
        // handleMessage executes first; a message sent with post has null obj, so map.get then
        // throws NullPointerException.
        super.dispatchMessage(message);
        // The cast is unchecked: an obj that is not a Map throws ClassCastException here, and a
        // null obj throws at the next line.
        Map<String, Object> map = (Map) message.obj;
        // The value under "Call" must implement ChatFriendsUtilsCallBack or this cast throws.
        ChatFriendsUtilsCallBack chatFriendsUtilsCallBack = (ChatFriendsUtilsCallBack) map.get("Call");
        // A missing or null callback ends dispatch here, before map.clear, so the map keeps its
        // entries.
        if (chatFriendsUtilsCallBack == null) {
            return;
        }
        // Case labels are the constants from ChatFriendsUtils. A what value with no case, such as
        // setContactListener (6), skips the switch and only clears the map.
        switch (message.what) {
            case ChatFriendsUtils.getAllContactsFromServer:
                // getFrinds gets the "usernames" entry as is, which is null when the key is
                // absent; this operation makes no Action check.
                chatFriendsUtilsCallBack.getFrinds((List) map.get("usernames"));
                break;
            case ChatFriendsUtils.addContact:
                addContact(map, chatFriendsUtilsCallBack);
                break;
            case ChatFriendsUtils.deleteContact:
                deleteContact(map, chatFriendsUtilsCallBack);
                break;
            case ChatFriendsUtils.acceptInvitation:
                acceptInvitation(map, chatFriendsUtilsCallBack);
                break;
            case ChatFriendsUtils.declineInvitation:
                declineInvitation(map, chatFriendsUtilsCallBack);
                break;
            case ChatFriendsUtils.getBlackListFromServer:
                getBlackListFromServer(map, chatFriendsUtilsCallBack);
                break;
            case ChatFriendsUtils.getBlackListUsernames:
                getBlackListUsernames(map, chatFriendsUtilsCallBack);
                break;
            case ChatFriendsUtils.addUserToBlackList:
                addUserToBlackList(map, chatFriendsUtilsCallBack);
                break;
            case ChatFriendsUtils.removeUserFromBlackList:
                removeUserFromBlackList(map, chatFriendsUtilsCallBack);
                break;
            case ChatFriendsUtils.getSelfIdsOnOtherPlatform:
                getSelfIdsOnOtherPlatform(map, chatFriendsUtilsCallBack);
                break;
        }
        // Clearing mutates the same map the sender put in obj, so anything else still holding it
        // sees it empty afterwards.
        map.clear();
    }

    /**
     * Calls succeess for ON_SUCCESS and onFail for ON_FAIL. Any other value calls neither. A
     * missing ACTION makes action null, and hashCode then throws. The handlers below share this exact
     * body.
     */
    private void addContact(Map<String, Object> map, ChatFriendsUtilsCallBack chatFriendsUtilsCallBack) {
        // Every branch below sets outcome to 0 for success, 1 for failure or 65535 for no match.
        char outcome;
        String action = (String) map.get("Action");
        // switch on the action string, matched by the hash codes of ON_FAIL and ON_SUCCESS
        int hashCode = action.hashCode();
        // Different strings can share a hash code, so equals confirms the exact text before an
        // outcome is chosen.
        if (hashCode != -1013362275) {
            if (hashCode == -530890460 && action.equals(ON_SUCCESS)) {
                outcome = 0;
            } else {
                outcome = 65535;
            }
        } else if (action.equals(ON_FAIL)) {
            outcome = 1;
        } else {
            outcome = 65535;
        }
        // Only 0 and 1 have cases; 65535 reaches default and returns without any callback.
        switch (outcome) {
            case 0:
                chatFriendsUtilsCallBack.succeess();
                break;
            case 1:
                chatFriendsUtilsCallBack.onFail();
                break;
            default:
                break;
        }
    }

    /**
     * deleteContact reports only success or failure; no other map entry reaches the callback.
     */
    private void deleteContact(Map<String, Object> map, ChatFriendsUtilsCallBack chatFriendsUtilsCallBack) {
        char outcome;
        String action = (String) map.get("Action");
        // switch on the action string, matched by the hash codes of ON_FAIL and ON_SUCCESS
        int hashCode = action.hashCode();
        if (hashCode != -1013362275) {
            if (hashCode == -530890460 && action.equals(ON_SUCCESS)) {
                outcome = 0;
            } else {
                outcome = 65535;
            }
        } else if (action.equals(ON_FAIL)) {
            outcome = 1;
        } else {
            outcome = 65535;
        }
        switch (outcome) {
            case 0:
                chatFriendsUtilsCallBack.succeess();
                break;
            case 1:
                chatFriendsUtilsCallBack.onFail();
                break;
            default:
                break;
        }
    }

    /**
     * acceptInvitation and declineInvitation both reach the callback only through succeess or
     * onFail, so one callback object cannot tell them apart by which method is called.
     */
    private void acceptInvitation(Map<String, Object> map, ChatFriendsUtilsCallBack chatFriendsUtilsCallBack) {
        char outcome;
        String action = (String) map.get("Action");
        // switch on the action string, matched by the hash codes of ON_FAIL and ON_SUCCESS
        int hashCode = action.hashCode();
        if (hashCode != -1013362275) {
            if (hashCode == -530890460 && action.equals(ON_SUCCESS)) {
                outcome = 0;
            } else {
                outcome = 65535;
            }
        } else if (action.equals(ON_FAIL)) {
            outcome = 1;
        } else {
            outcome = 65535;
        }
        switch (outcome) {
            case 0:
                chatFriendsUtilsCallBack.succeess();
                break;
            case 1:
                chatFriendsUtilsCallBack.onFail();
                break;
            default:
                break;
        }
    }

    /**
     * declineInvitation reads only "Action" from the map.
     */
    private void declineInvitation(Map<String, Object> map, ChatFriendsUtilsCallBack chatFriendsUtilsCallBack) {
        char outcome;
        String action = (String) map.get("Action");
        // switch on the action string, matched by the hash codes of ON_FAIL and ON_SUCCESS
        int hashCode = action.hashCode();
        if (hashCode != -1013362275) {
            if (hashCode == -530890460 && action.equals(ON_SUCCESS)) {
                outcome = 0;
            } else {
                outcome = 65535;
            }
        } else if (action.equals(ON_FAIL)) {
            outcome = 1;
        } else {
            outcome = 65535;
        }
        switch (outcome) {
            case 0:
                chatFriendsUtilsCallBack.succeess();
                break;
            case 1:
                chatFriendsUtilsCallBack.onFail();
                break;
            default:
                break;
        }
    }

    /**
     * No blacklist contents are passed on here; a caller of getBlackListFromServer learns only
     * success or failure.
     */
    private void getBlackListFromServer(Map<String, Object> map, ChatFriendsUtilsCallBack chatFriendsUtilsCallBack) {
        char outcome;
        String action = (String) map.get("Action");
        // switch on the action string, matched by the hash codes of ON_FAIL and ON_SUCCESS
        int hashCode = action.hashCode();
        if (hashCode != -1013362275) {
            if (hashCode == -530890460 && action.equals(ON_SUCCESS)) {
                outcome = 0;
            } else {
                outcome = 65535;
            }
        } else if (action.equals(ON_FAIL)) {
            outcome = 1;
        } else {
            outcome = 65535;
        }
        switch (outcome) {
            case 0:
                chatFriendsUtilsCallBack.succeess();
                break;
            case 1:
                chatFriendsUtilsCallBack.onFail();
                break;
            default:
                break;
        }
    }

    /**
     * getBlackListUsernames likewise hands over no names; getFrinds is reached only for
     * getAllContactsFromServer.
     */
    private void getBlackListUsernames(Map<String, Object> map, ChatFriendsUtilsCallBack chatFriendsUtilsCallBack) {
        char outcome;
        String action = (String) map.get("Action");
        // switch on the action string, matched by the hash codes of ON_FAIL and ON_SUCCESS
        int hashCode = action.hashCode();
        if (hashCode != -1013362275) {
            if (hashCode == -530890460 && action.equals(ON_SUCCESS)) {
                outcome = 0;
            } else {
                outcome = 65535;
            }
        } else if (action.equals(ON_FAIL)) {
            outcome = 1;
        } else {
            outcome = 65535;
        }
        switch (outcome) {
            case 0:
                chatFriendsUtilsCallBack.succeess();
                break;
            case 1:
                chatFriendsUtilsCallBack.onFail();
                break;
            default:
                break;
        }
    }

    /**
     * A null Action throws NullPointerException at hashCode after super.dispatchMessage has
     * already run and before map.clear.
     */
    private void addUserToBlackList(Map<String, Object> map, ChatFriendsUtilsCallBack chatFriendsUtilsCallBack) {
        char outcome;
        String action = (String) map.get("Action");
        // switch on the action string, matched by the hash codes of ON_FAIL and ON_SUCCESS
        int hashCode = action.hashCode();
        if (hashCode != -1013362275) {
            if (hashCode == -530890460 && action.equals(ON_SUCCESS)) {
                outcome = 0;
            } else {
                outcome = 65535;
            }
        } else if (action.equals(ON_FAIL)) {
            outcome = 1;
        } else {
            outcome = 65535;
        }
        switch (outcome) {
            case 0:
                chatFriendsUtilsCallBack.succeess();
                break;
            case 1:
                chatFriendsUtilsCallBack.onFail();
                break;
            default:
                break;
        }
    }

    /**
     * None of these handler bodies calls another, so changing how an outcome string maps to a
     * callback means editing each one the same way.
     */
    private void removeUserFromBlackList(Map<String, Object> map, ChatFriendsUtilsCallBack chatFriendsUtilsCallBack) {
        char outcome;
        String action = (String) map.get("Action");
        // switch on the action string, matched by the hash codes of ON_FAIL and ON_SUCCESS
        int hashCode = action.hashCode();
        if (hashCode != -1013362275) {
            if (hashCode == -530890460 && action.equals(ON_SUCCESS)) {
                outcome = 0;
            } else {
                outcome = 65535;
            }
        } else if (action.equals(ON_FAIL)) {
            outcome = 1;
        } else {
            outcome = 65535;
        }
        switch (outcome) {
            case 0:
                chatFriendsUtilsCallBack.succeess();
                break;
            case 1:
                chatFriendsUtilsCallBack.onFail();
                break;
            default:
                break;
        }
    }

    /**
     * getSelfIdsOnOtherPlatform delivers no ids; its callback only hears succeess or onFail.
     */
    private void getSelfIdsOnOtherPlatform(Map<String, Object> map, ChatFriendsUtilsCallBack chatFriendsUtilsCallBack) {
        char outcome;
        String action = (String) map.get("Action");
        // switch on the action string, matched by the hash codes of ON_FAIL and ON_SUCCESS
        int hashCode = action.hashCode();
        if (hashCode != -1013362275) {
            if (hashCode == -530890460 && action.equals(ON_SUCCESS)) {
                outcome = 0;
            } else {
                outcome = 65535;
            }
        } else if (action.equals(ON_FAIL)) {
            outcome = 1;
        } else {
            outcome = 65535;
        }
        switch (outcome) {
            case 0:
                chatFriendsUtilsCallBack.succeess();
                break;
            case 1:
                chatFriendsUtilsCallBack.onFail();
                break;
            default:
                break;
        }
    }
}
