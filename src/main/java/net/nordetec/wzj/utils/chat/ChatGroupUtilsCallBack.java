/*
 * Callback type that each group operation carries to the handler.
 */
package net.nordetec.wzj.utils.chat;

import java.util.List;

/**
 * Description:     聊天群组操作的回调
 */
public interface ChatGroupUtilsCallBack {
    void getFrinds(List<String> Frinds);
}
