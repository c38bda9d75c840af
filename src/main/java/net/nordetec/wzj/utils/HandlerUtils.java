/*
 * The calls that take a Handler pass straight through unless it is null. Callers can then clear
 * their handler field and still make these calls.
 */
package net.nordetec.wzj.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Handler calls that do nothing when the handler is already gone.
 */
public class HandlerUtils {

    public static Message obtainMessage(int what, int arg1, int arg2) {
        // The message comes from the shared pool with no target; it gets one when it is sent
        // through sendMessageDelayed.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return msg;
    }

    public static void sendEmptyMessageDelayed(Handler handler, int what, long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public static void sendMessageDelayed(Handler handler, Message msg, long delayMillis) {
        if (handler != null) {
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    public static void postDelayed(Handler handler, Runnable r, long delayMillis) {
        if (handler != null) {
            handler.postDelayed(r, delayMillis);
        }
    }

    public static void removeMessages(Handler handler, int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public static void removeCallbacks(Handler handler, Runnable r) {
        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }

    public static void removeCallbacksAndMessages(Handler handler) {
        if (handler != null) {
            // A null token removes every pending callback and message of this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
