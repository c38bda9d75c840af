package net.nordetec.wzj.utils;

import android.os.Handler;
import android.os.Looper;

import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.observers.PushOberver;

/**
 * In-app broadcast: hands a message to every screen registered with PushOberver, on the main
 * thread (at once when called there, else posted).
 */
public class PushUtils {

    private static Handler handler;

    public static void PushMessage(final MessageModel message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            PushOberver.deliver(message);
            return;
        }
        synchronized (PushUtils.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                PushOberver.deliver(message);
            }
        });
    }
}
