/*
 * ChatFriendHandler calls getFrinds with a username list, otherwise onFail or succeess.
 */
package net.nordetec.wzj.utils.chat;

import java.util.List;

public interface ChatFriendsUtilsCallBack {
    public void getFrinds(List<String> list);

    public void onFail();

    public void succeess();
}
