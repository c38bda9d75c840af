package com.hyphenate.chatuidemo;

import android.app.Application;

/**
 * Base application of the chat part: holds the signed-in user's nick for the chat push name.
 */
public class DemoApplication extends Application {
    public static String currentUserNick = "";
}
