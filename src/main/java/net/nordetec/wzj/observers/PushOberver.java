package net.nordetec.wzj.observers;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.listener.PushObserverListener;

/**
 * Screens registered for the in-app broadcast (PushUtils.PushMessage). Main thread only.
 */
public class PushOberver {

    private static final List<PushObserverListener> listeners = new ArrayList<>();

    public static void add(PushObserverListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void remove(PushObserverListener listener) {
        listeners.remove(listener);
    }

    /**
     * Delivers to a copy of the list, so a listener may register or leave while it runs.
     */
    public static void deliver(MessageModel message) {
        for (PushObserverListener listener : new ArrayList<>(listeners)) {
            listener.PushMessage(message);
        }
    }
}
