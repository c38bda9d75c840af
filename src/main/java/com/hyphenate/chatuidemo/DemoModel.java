package com.hyphenate.chatuidemo;

import net.nordetec.wzj.utils.FileUtils;

/**
 * The chat settings the user can switch, kept in the app's settings.
 */
public class DemoModel {
    private static final String MSG_NOTIFICATION = "settingMsgNotification";

    public boolean getSettingMsgNotification() {
        return !"false".equals(FileUtils.getSetting(MSG_NOTIFICATION));
    }

    public void setSettingMsgNotification(boolean notification) {
        FileUtils.setSetting(MSG_NOTIFICATION, String.valueOf(notification));
    }
}
