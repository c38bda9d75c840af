/*
 * Receives the success or failure of a chat account operation on the main thread.
 */
package net.nordetec.wzj.utils.chat;

public interface ChatAccountUtilsCallBack {
    void success();

    void onFail();

}
