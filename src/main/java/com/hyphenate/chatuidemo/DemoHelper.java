package com.hyphenate.chatuidemo;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import net.nordetec.wzj.bean.Tb;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.SqlUtils;

/**
 * Keeps the chat users the app knows (name and avatar) and the chat settings.
 */
public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();
    private final DemoModel model = new DemoModel();
    private final UserProfileManager userProfileManager = new UserProfileManager();

    public static DemoHelper getInstance() {
        return instance;
    }

    public DemoModel getModel() {
        return model;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * Saves a chat user for the chat screens and, when someone is signed in, in their local contact
     * table (LoginUtils saves the user's own entry before the sign-in is stored).
     */
    public void saveContact(EaseUser user) {
        EaseUserUtils.saveUserInfo(user);
        if (Constant.getUserInfo() == null) {
            return;
        }
        Tb.TbUser tbUser = new Tb.TbUser();
        tbUser.setUsername(user.getUsername());
        tbUser.setNick(user.getNick());
        tbUser.setAvatar(user.getAvatar());
        SqlUtils.saveContact(tbUser);
    }

    public class UserProfileManager {
        /**
         * Makes the signed-in user known to the chat screens under its own name and avatar.
         */
        public void asyncGetCurrentUserInfo() {
            Tb.TbUserInfo userInfo = Constant.getUserInfo();
            if (userInfo != null) {
                EaseUser me = new EaseUser(userInfo.getLoginId());
                me.setNickname(userInfo.getUserName());
                me.setAvatar(userInfo.getUserIcon());
                saveContact(me);
            }
        }
    }
}
