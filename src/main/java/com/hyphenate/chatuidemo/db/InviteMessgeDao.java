/*
 * Counts the signed-in user's pending friend requests by reading every stored request through
 * SqlUtils and filtering them in memory.
 */
package com.hyphenate.chatuidemo.db;

import android.content.Context;

import net.nordetec.wzj.bean.InviteMessageStatus;
import net.nordetec.wzj.bean.Tb.TbNewFriendsMsg;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.SqlUtils;

import java.util.List;

/**
 * The signed-in user's friend requests in the local table TbNewFriendsMsg.
 */
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
    }

    /**
     * The requests not answered yet (BEINVITEED).
     */
    public int getUnreadMessagesCount() {
        TbUserInfo userInfo = Constant.getUserInfo();
        List<TbNewFriendsMsg> list = SqlUtils.findNewFriendsMsgAll();
        int count = 0;
        // With nobody signed in, or no rows returned, the count stays 0.
        if (userInfo != null && list != null) {
            for (TbNewFriendsMsg msg : list) {
                // The loginId match skips rows of other accounts in the shared table, and status
                // is compared as an ordinal; for example, three rows of this user with one
                // BEINVITEED give 1.
                if (userInfo.getLoginId().equals(msg.loginId) && msg.status == InviteMessageStatus.BEINVITEED.ordinal()) {
                    count++;
                }
            }
        }
        return count;
    }
}
