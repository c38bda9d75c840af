package net.nordetec.wzj.utils.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

/**
 * Clears the map carried by every message. obj must be a non-null Map, or dispatch throws.
 */
public class ChatGroupHandler extends Handler {
    public ChatGroupHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        Map map = (Map) message.obj;
        switch (message.what) {
            default:
                map.clear();
                return;
        }
    }
}
