package net.nordetec.wzj.listener;

import net.nordetec.wzj.bean.MessageModel;

/**
 * Receiver of the in-app broadcast (see utils.PushUtils).
 */
public interface PushObserverListener {
    void PushMessage(MessageModel messageModel);
}
