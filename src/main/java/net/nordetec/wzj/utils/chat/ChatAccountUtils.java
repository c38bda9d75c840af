/*
 * Starts each chat account operation on a new thread running ChatAccountRunnable. Results come
 * back through a handler bound to the main looper, so callbacks run on the main thread.
 */
package net.nordetec.wzj.utils.chat;

import android.os.Looper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 环信帐号工具类
 */
public class ChatAccountUtils implements Serializable {

    /**
     * Holds only the most recently started thread, and each call replaces it.
     */
    private static Thread thread;

    public static ChatAccountHandler handler = new ChatAccountHandler(Looper.getMainLooper());


    /**
     * These codes serve both as the runnable's operation selector and as the handler's msg.what.
     */
    public static final int create_Account = 1;
    public static final int login = 2;
    public static final int logout = 3;


    public static void createAccount(ChatAccountUtilsCallBack callBack, String username, String pwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        // The key names must match what ChatAccountRunnable reads for this operation.
        map.put("pwd", pwd);
        thread = new Thread(new ChatAccountRunnable(create_Account, callBack, map));
        thread.start();
    }

    public static void login(ChatAccountUtilsCallBack callBack, final String userName, final String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        thread = new Thread(new ChatAccountRunnable(login, callBack, map));
        thread.start();
    }

    public static void logout(ChatAccountUtilsCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();

        thread = new Thread(new ChatAccountRunnable(logout, callBack, map));
        thread.start();
    }

}
