// Stands in for the Hyphenate chat SDK's push settings.
package com.hyphenate.chat;

import java.util.Hashtable;
import java.util.Map;

public class EMPushManager {
    /** The name shown in each user's pushed notices. */
    private final Map<String, String> nicknames = new Hashtable<>();

    public boolean updatePushNickname(String nickname) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null || nickname == null) {
            return false;
        }
        nicknames.put(user, nickname);
        return true;
    }
}
