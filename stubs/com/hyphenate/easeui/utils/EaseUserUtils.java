// Stands in for the EaseUI kit's user lookup: the chat users the app has saved, kept for the whole process.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EaseUserUtils {
    private static final Map<String, EaseUser> users = Collections.synchronizedMap(new HashMap<String, EaseUser>());

    /** The saved user, or a new one by that name (saved only through saveUserInfo). */
    public static EaseUser getUserInfo(String username) {
        EaseUser user = users.get(username);
        return user != null ? user : new EaseUser(username);
    }

    /** Saves the user under its name (for DemoHelper.saveContact). */
    public static void saveUserInfo(EaseUser user) {
        users.put(user.getUsername(), user);
    }
}
