/*
 * Starts each friend operation on a new background thread, giving a ChatFriendsRunnable the
 * operation code, the caller's callback and a map of string parameters. The integer codes are the
 * same values ChatFriendHandler uses as case labels. The static handler is a ChatFriendHandler
 * built on the main Looper. Each call starts its own thread and returns at once, so several
 * operations can run concurrently and in no fixed order.
 */
package net.nordetec.wzj.utils.chat;

import android.os.Looper;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Serializable has no effect on the static members, which are all the state this class holds.
 */
public class ChatFriendsUtils implements Serializable {
    /**
     * These codes double as Message.what values in ChatFriendHandler's switch, so each must stay a
     * distinct compile-time constant; 6 has no case there.
     */
    public static final int acceptInvitation = 4;
    public static final int addContact = 2;
    public static final int addUserToBlackList = 9;
    public static final int declineInvitation = 5;
    public static final int deleteContact = 3;
    public static final int getAllContactsFromServer = 1;
    public static final int getBlackListFromServer = 7;
    public static final int getBlackListUsernames = 8;
    public static final int getSelfIdsOnOtherPlatform = 11;
    public static final int removeUserFromBlackList = 10;
    public static final int setContactListener = 6;
    /**
     * Holds only the most recently started thread: each call replaces it, while earlier threads
     * keep running.
     */
    private static Thread thread;
    /**
     * Created when the class is first loaded and bound to the main Looper, so its dispatchMessage
     * runs on the main thread.
     */
    public static ChatFriendHandler handler = new ChatFriendHandler(Looper.getMainLooper());

    public static void getAllContactsFromServer(ChatFriendsUtilsCallBack chatFriendsUtilsCallBack) {
        // This operation takes no parameters, so null is passed instead of a map.
        thread = new Thread(new ChatFriendsRunnable(getAllContactsFromServer, chatFriendsUtilsCallBack, null));
        thread.start();
    }

    public static void addContact(ChatFriendsUtilsCallBack chatFriendsUtilsCallBack, String toAddUsername, String reason) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The keys "toAddUsername" and "reason" name the values handed to the runnable; HashMap
        // accepts null arguments and stores them as null.
        hashMap.put("toAddUsername", toAddUsername);
        hashMap.put("reason", reason);
        thread = new Thread(new ChatFriendsRunnable(addContact, chatFriendsUtilsCallBack, hashMap));
        thread.start();
    }

    public static void deleteContact(ChatFriendsUtilsCallBack chatFriendsUtilsCallBack, String username) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Each single-user operation passes its name under the key "username".
        hashMap.put("username", username);
        thread = new Thread(new ChatFriendsRunnable(deleteContact, chatFriendsUtilsCallBack, hashMap));
        thread.start();
    }

    public static void acceptInvitation(ChatFriendsUtilsCallBack chatFriendsUtilsCallBack, String username) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", username);
        thread = new Thread(new ChatFriendsRunnable(acceptInvitation, chatFriendsUtilsCallBack, hashMap));
        thread.start();
    }

    public static void declineInvitation(ChatFriendsUtilsCallBack chatFriendsUtilsCallBack, String username) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", username);
        thread = new Thread(new ChatFriendsRunnable(declineInvitation, chatFriendsUtilsCallBack, hashMap));
        thread.start();
    }

    public static void setContactListener() {
        // Passes neither a callback nor parameters, so the caller is given no way to hear about
        // completion.
        thread = new Thread(new ChatFriendsRunnable(setContactListener, null, null));
        thread.start();
    }

    public static void getBlackListFromServer(ChatFriendsUtilsCallBack chatFriendsUtilsCallBack, String username) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", username);
        thread = new Thread(new ChatFriendsRunnable(getBlackListFromServer, chatFriendsUtilsCallBack, null));
        thread.start();
    }

    public static void getBlackListUsernames(ChatFriendsUtilsCallBack chatFriendsUtilsCallBack, String username) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", username);
        thread = new Thread(new ChatFriendsRunnable(getBlackListUsernames, chatFriendsUtilsCallBack, null));
        thread.start();
    }

    public static void addUserToBlackList(ChatFriendsUtilsCallBack chatFriendsUtilsCallBack, String username) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", username);
        thread = new Thread(new ChatFriendsRunnable(addUserToBlackList, chatFriendsUtilsCallBack, hashMap));
        thread.start();
    }

    public static void removeUserFromBlackList(ChatFriendsUtilsCallBack chatFriendsUtilsCallBack, String username) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", username);
        thread = new Thread(new ChatFriendsRunnable(removeUserFromBlackList, chatFriendsUtilsCallBack, hashMap));
        thread.start();
    }

    public static void getSelfIdsOnOtherPlatform(ChatFriendsUtilsCallBack chatFriendsUtilsCallBack) {
        // Like getAllContactsFromServer, this needs no parameters and passes null.
        thread = new Thread(new ChatFriendsRunnable(getSelfIdsOnOtherPlatform, chatFriendsUtilsCallBack, null));
        thread.start();
    }
}
