// Stands in for the Hyphenate chat SDK's client: the signed-in user and the managers, kept in memory for the whole process.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.Set;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final Set<String> accounts = new HashSet<>();
    private volatile String currentUser;

    /** A service call that may fail. */
    interface Call {
        void run() throws HyphenateException;
    }

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username)) {
            throw new HyphenateException(101, "invalid user name");
        }
        if (!accounts.add(username)) {
            throw new HyphenateException(203, "user already exists");
        }
    }

    /** Any user may sign in: the app's own server has checked the password already. */
    public void login(String username, String password, EMCallBack callBack) {
        async(() -> {
            if (TextUtils.isEmpty(username)) {
                throw new HyphenateException(101, "invalid user name");
            }
            synchronized (this) {
                accounts.add(username);
                currentUser = username;
            }
            // what others did while this user was away
            contactManager.events.deliver();
            groupManager.events.deliver();
        }, callBack);
    }

    /** Returns 0 (success). */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    String requireUser() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(201, "not signed in");
        }
        return user;
    }

    /** Runs call on a thread of its own, as the service answers, and reports through callBack. */
    static void async(Call call, EMCallBack callBack) {
        new Thread(() -> {
            try {
                call.run();
            } catch (HyphenateException e) {
                callBack.onError(e.getErrorCode(), e.getDescription());
                return;
            }
            callBack.onSuccess();
        }).start();
    }
}
