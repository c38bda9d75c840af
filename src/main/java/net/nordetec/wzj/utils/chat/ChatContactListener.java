/*
 * Keeps ChatUtils' in-memory contact map and the local tables in step with contact events from the
 * chat SDK. Additions and deletions update the map and the contact table. Invitations and accepted
 * requests become rows in the new-friends table and push a refresh message so views can reload.
 * Declined requests are ignored.
 */
package net.nordetec.wzj.utils.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.bean.InviteMessageStatus;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.Tb.TbNewFriendsMsg;
import net.nordetec.wzj.bean.Tb.TbUser;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.SqlUtils;

public class ChatContactListener implements EMContactListener {
    @Override
    public void onContactAdded(String username) {
        Map<String, EaseUser> contactList = ChatUtils.getContactList();
        Map<String, EaseUser> toAddUsers = new HashMap<>();
        // The database row is written only for usernames not yet in the map, so a repeated
        // callback saves once. The map entry itself is always replaced with a fresh EaseUser.
        EaseUser user = new EaseUser(username);
        // 添加好友时可能会回调added方法两次
        if (!contactList.containsKey(username)) {
            // 保存增加的联系人
            TbUser tbUser = new TbUser();
            tbUser.setUsername(user.getUsername());
            SqlUtils.saveContact(tbUser);
        }
        toAddUsers.put(username, user);
        contactList.putAll(toAddUsers);
    }

    @Override
    public void onContactDeleted(String username) {
        Map<String, EaseUser> contactList = ChatUtils.getContactList();
        contactList.remove(username);
        // 删除本地数据库的联系人
        TbUser contact = new TbUser();
        contact.setUsername(username);
        SqlUtils.deleteContact(contact);
        // 删除数据库中对应的好友请求信息
        TbNewFriendsMsg msg = new TbNewFriendsMsg();
        msg.setUsername(username);
        SqlUtils.deleteNewFriendsMsg(msg);
        // 删除和这个联系人的会话
        EMClient.getInstance().chatManager().deleteConversation(username, false);
    }

    @Override
    public void onContactInvited(String username, String reason) {
        // 收到好友邀请
        try {
            // 查询该好友请求是否存在
            List<TbNewFriendsMsg> list = SqlUtils.findNewFriendsMsgAll();
            // A null query result is treated as an empty list.
            list = list == null ? new ArrayList<TbNewFriendsMsg>() : list;
            // 删除该用户旧的新好友请求信息
            for (TbNewFriendsMsg oldMsg : list) {
                // Only person requests, with no group id, from the same username count as old. The
                // delete object carries only the username, and the delete runs once per matching
                // row.
                if (oldMsg.getGroupid() == null && oldMsg.getUsername().equals(username)) {
                    TbNewFriendsMsg deleteMsg = new TbNewFriendsMsg();
                    deleteMsg.setUsername(username);
                    SqlUtils.deleteNewFriendsMsg(deleteMsg);
                }
            }

            // 保存好友请求
            TbNewFriendsMsg msg = new TbNewFriendsMsg();
            msg.setUsername(username);
            // The time is stored as epoch milliseconds in string form.
            msg.setTime(System.currentTimeMillis() + "");
            msg.setReason(reason);
            // 设置相应状态
            msg.setStatus(InviteMessageStatus.BEINVITEED.ordinal());
            SqlUtils.saveNewFriendsMsg(msg);

            // 通知有新消息
            MessageModel model = new MessageModel();
            model.setType(MessageModel.refresh_new_friend_statue);
            PushUtils.PushMessage(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFriendRequestAccepted(String username) {
        // 好友请求被同意
        List<TbNewFriendsMsg> list = SqlUtils.findNewFriendsMsgAll();
        // 是否已经添加过
        for (TbNewFriendsMsg msg : list) {
            // Any existing row for this username, whatever its status or group, stops the handler.
            // An earlier invitation from the same person therefore means no accepted row and no
            // refresh push.
            if (msg.getUsername().equals(username)) {
                return;
            }
        }

        // 创建一条好友邀请信息
        TbNewFriendsMsg msg = new TbNewFriendsMsg();
        msg.setUsername(username);
        msg.setTime(System.currentTimeMillis() + "");
        // 设置邀请信息的状态
        msg.setStatus(InviteMessageStatus.BEAGREED.ordinal());
        SqlUtils.saveNewFriendsMsg(msg);

        // 通知有新消息
        MessageModel model = new MessageModel();
        // The push uses the same refresh type as invitations, so the same views reload.
        model.setType(MessageModel.refresh_new_friend_statue);
        PushUtils.PushMessage(model);
    }

    @Override
    public void onFriendRequestDeclined(String username) {
    }
}
