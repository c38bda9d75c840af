/*
 * Implements all three callback methods with empty bodies, so a subclass may override only the
 * ones it uses.
 */
package net.nordetec.wzj.utils.chat;

import java.util.List;

public class ChatFriendsUtilsCallBackWrapper implements ChatFriendsUtilsCallBack {
    @Override
    public void getFrinds(List<String> list) {
    }

    @Override
    public void onFail() {
    }

    @Override
    public void succeess() {
    }
}
