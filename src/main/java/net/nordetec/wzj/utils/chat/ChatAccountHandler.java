/*
 * Delivers results of the chat account operations on the handler's looper. Each message carries a
 * map with the caller's callback under "Call" and "success" or "fail" under "action", and msg.what
 * picks the operation. After routing, the map is cleared so the message no longer holds the
 * callback.
 */
package net.nordetec.wzj.utils.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

public class ChatAccountHandler extends Handler {

    public ChatAccountHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        Map<String, Object> map = (Map<String, Object>) msg.obj;
        ChatAccountUtilsCallBack callBack = (ChatAccountUtilsCallBack) map.get("Call");

        if (callBack == null) {
            return;
        }
        switch (msg.what) {
            case ChatAccountUtils.create_Account:
                createAccount(map, callBack);
                break;
            case ChatAccountUtils.login:
                login(map, callBack);
                break;
            case ChatAccountUtils.logout:
                logout(map, callBack);
                break;
        }
        map.clear();
    }

    void createAccount(Map<String, Object> map, ChatAccountUtilsCallBack callBack) {
        String action = (String) map.get("action");
        // An action other than these two strings calls neither callback method.
        switch (action) {
            case "success":
                callBack.success();
                break;
            case "fail":
                callBack.onFail();
                break;
        }
    }

    private void login(Map<String, Object> map, ChatAccountUtilsCallBack callBack) {
        String action = (String) map.get("action");
        switch (action) {
            case "success":
                // Success is reported to the caller before ChatUtils.init runs. Only login
                // triggers this extra step.
                callBack.success();
                // 加载聊天好友列表
                ChatUtils.init();
                break;
            case "fail":
                callBack.onFail();
                break;
        }
    }

    private void logout(Map<String, Object> map, ChatAccountUtilsCallBack callBack) {
        String action = (String) map.get("action");
        switch (action) {
            case "success":
                callBack.success();
                break;
            case "fail":
                callBack.onFail();
                break;
        }
    }
}
