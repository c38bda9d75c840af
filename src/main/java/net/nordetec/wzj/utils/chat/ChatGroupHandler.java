package net.nordetec.wzj.utils.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.Map;

/**
 * Hands each result to the ChatGroupUtilsCallBack the message's map holds under "Call": the member
 * list of fetch_Group_Members ("members"), null for the other operations. obj must be a non-null
 * Map, or dispatch throws.
 */
public class ChatGroupHandler extends Handler {
    public ChatGroupHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        Map map = (Map) message.obj;
        ChatGroupUtilsCallBack callBack = (ChatGroupUtilsCallBack) map.get("Call");
        if (callBack != null) {
            callBack.getFrinds((List<String>) map.get("members"));
        }
        map.clear();
    }
}
