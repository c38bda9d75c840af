/*
 * Sign-in payload with the user record and two unread counts; the counts are ints, so they read 0
 * if never set.
 */
package net.nordetec.wzj.bean.net;

import net.nordetec.wzj.bean.UserInfoModel;

public class LoginParamsBean {

    public UserInfoModel userInfo;
    public int commentAndReplyNum; // unread counts
    public int forumCardThumbNum;

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public int getCommentAndReplyNum() {
        return commentAndReplyNum;
    }

    public int getForumCardThumbNum() {
        return forumCardThumbNum;
    }
}
