/*
 * Runs one chat account operation off the main thread and reports its outcome through
 * ChatAccountUtils.handler. run builds a message whose what is the operation type and whose obj
 * map holds the callback. Create and logout call EMClient synchronously and send "success" when
 * they return, while any HyphenateException sends "fail". Login is asynchronous, so its EMCallBack
 * fills in the action and sends the same message once.
 */
package net.nordetec.wzj.utils.chat;

import android.os.Message;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class ChatAccountRunnable implements Runnable {
    /**
     * An operation code from ChatAccountUtils. A value matching none of them makes run send
     * nothing, so the callback is never called.
     */
    private int type = -1;
    private ChatAccountUtilsCallBack callBack;
    private Map<String, Object> dataMap;
    public ChatAccountRunnable(int type, ChatAccountUtilsCallBack callBack, Map<String, Object> dataMap) {
        this.type = type;
        this.callBack = callBack;
        // A null data map becomes an empty one, so the lookups below yield null credentials
        // instead of failing on the map.
        this.dataMap = (dataMap == null) ? new HashMap<String, Object>() : dataMap;
    }

    @Override
    public void run() {
        // The message is built before the switch so the catch block can reuse it for the failure
        // report.
        final Message message = Message.obtain();
        message.what = type;

        final Map<String, Object> map = new HashMap<>();
        map.put("Call", callBack);
        message.obj = map;
        try {
            switch (type) {
                case ChatAccountUtils.create_Account:
                    createAccount();
                    map.put("action", "success");
                    ChatAccountUtils.handler.sendMessage(message);
                    break;
                case ChatAccountUtils.login:
                    // Login is asynchronous, and its EMCallBack sets the action and sends the
                    // message. Setting or sending it here as well could overwrite a failure.
                    login(map, message);
                    break;
                case ChatAccountUtils.logout:
                    logout();
                    map.put("action", "success");
                    ChatAccountUtils.handler.sendMessage(message);
                    break;
                default:
                    break;
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
            ChatAccountUtils.handler.sendMessage(message);
        }
    }

    /**
     * 注册环信账号
     * @throws HyphenateException
     */
    private void createAccount() throws HyphenateException {
        // The keys "username" and "pwd" are the ones ChatAccountUtils.createAccount stores.
        String userName = (String) dataMap.get("username");
        String passWord = (String) dataMap.get("pwd");

        EMClient.getInstance().createAccount(userName, passWord); //同步方法
    }

    /**
     * 登陆环信账号
     */
    private void login(final Map<String, Object> map, final Message message) {
        // Login reads "userName" and "password", which differ from the account-creation keys.
        // ChatAccountUtils.login stores exactly these.
        String userName = (String) dataMap.get("userName");
        String passWord = (String) dataMap.get("password");

        EMClient.getInstance().login(userName, passWord, new EMCallBack() {
            @Override
            public void onSuccess() {
                //加载所有群聊
                EMClient.getInstance().groupManager().loadAllGroups();
                //加载所有会话到内存
                EMClient.getInstance().chatManager().loadAllConversations();
                // Groups and conversations are already in memory before success is sent, so the
                // caller's callback runs with them loaded.
                map.put("action", "success");
                ChatAccountUtils.handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String error) {
                // The error code and text are not forwarded, so the caller only learns that login
                // failed.
                map.put("action", "fail");
                ChatAccountUtils.handler.sendMessage(message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }


    /**
     * 登出环信账号
     * @throws HyphenateException
     */
    private void logout() throws HyphenateException {
        // true 表示反注册系统推送，不能再接收到服务器发过来的推送消息
        // 如果切换用户不想收到消息，可以设置为退出系统取消注册推送
        // 如果只是注销当前用户，则可设置为false
        EMClient.getInstance().logout(true);
    }
}
