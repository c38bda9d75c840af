/*
 * Entry points for the group operations, all but one of them static. Each entry point packs its
 * arguments into a HashMap under the keys that ChatGroupRunnable reads. It then wraps that map, an
 * operation code and the caller's callback in a ChatGroupRunnable and starts it on a new Thread.
 * The call returns at once. The outcome arrives later as a Message on the shared handler, whose
 * obj map carries the callback under "Call". Adding an operation takes three pieces: a constant
 * here, a case in ChatGroupRunnable.run(), and a wrapper that fills the keys the new runnable
 * method reads.
 */
package net.nordetec.wzj.utils.chat;

import android.os.Looper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatGroupUtils implements Serializable {


    /**
     * Operation codes are compile-time constants so ChatGroupRunnable can use them as case labels.
     * They must stay distinct, because run() matches on the value alone and the same value also
     * becomes Message.what.
     */
    public static final int create_Group = 1;//创建群
    public static final int add_Group_Admin = 2;//添加管理员
    public static final int remove_Group_Admin = 3;//删除管理员
    public static final int change_Owner = 4;//变更群主
    public static final int add_Users_To_Group = 5;//批量添加群成员
    public static final int invite_User = 6;        //（需要验证）邀请群成员
    public static final int remove_User_From_Group = 7;//删除群成员
    public static final int join_Group = 8;//用户自己主动加入群
    public static final int apply_Join_To_Group = 9;//申请加入群
    public static final int leave_Group = 10;//退出群
    public static final int destroy_Group = 11;//解散群
    public static final int fetch_Group_Members = 12;//获取群成员列表
    public static final int get_Joined_Groups_From_Server = 13;//从服务器获取自己加入的群
    public static final int get_All_Groups = 14;//获取已经加入的群列表
    public static final int get_Public_Groups_From_Server = 15;//分页获取所有的公开群
    public static final int change_Group_Name = 16;//修改群名称
    public static final int change_Group_Description = 17;//修改群描述
    public static final int get_Group = 18;//获取内存中群组对象
    public static final int get_Group_From_Server = 19;//获取服务器的群组对象，不会从缓存里读取
    public static final int block_Group_Message = 20;//屏蔽群消息
    public static final int unblock_Group_Message = 21;//解除屏蔽群消息
    public static final int block_User = 22;        //屏蔽群成员
    public static final int unblock_User = 23;//解除屏蔽群成员
    public static final int get_Blocked_Users = 24;//获取屏蔽群成员列表
    public static final int mute_Group_Members = 25;//（管理员权限）禁言群成员
    public static final int unMute_Group_Members = 26;//（管理员权限）解除禁言
    public static final int fetch_Group_Mute_List = 27;//获取禁言列表
    public static final int update_Group_Announcement = 28;
    //更改群公告
    public static final int fetch_Group_Announcement = 29;//获取群公告
    /**
     * Codes 30 to 34 have no case in ChatGroupRunnable.run() and no wrapper here, so a runnable
     * built with one of them would only post its message.
     */
    public static final int uploadGroupSharedFile = 30;//（需要验证）上传群文件
    public static final int deleteGroupSharedFile = 31;//（需要验证）删除群文件
    public static final int fetchGroupSharedFileList = 32;//（需要验证）获取群文件列表
    public static final int downloadGroupSharedFile = 33;//（需要验证）下载文件
    public static final int updateGroupExtension = 34;//更新扩展
    public static final int addGroupChangeListener = 35;//添加群内消息监听
    /**
     * Holds the most recently started worker. Each call overwrites it and no call waits for
     * another, so two operations started back to back run concurrently in no fixed order.
     */
    private static Thread thread;


    /**
     * Created during class initialization on the main Looper; every ChatGroupRunnable posts its
     * finished Message here from its worker thread.
     */
    public static ChatGroupHandler handler = new ChatGroupHandler(Looper.getMainLooper());

    /**
     * Starts group creation in the background. groupName, desc, allMembers and reason travel under
     * keys of the same names, and ChatGroupRunnable.createGroup sets the size limit and group
     * style itself.
     */
    public static void createGroup(ChatGroupUtilsCallBack callBack, String groupName, String desc, String[] allMembers, String reason, String option) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupName", groupName);
        dataMap.put("desc", desc);
        dataMap.put("allMembers", allMembers);
        dataMap.put("reason", reason);
        dataMap.put("option", option);
        // A fresh thread per call, so this method returns before the SDK call has even started.
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.create_Group, callBack, dataMap));
        thread.start();
    }

    /**
     * Admin changes carry the group id under "groupId" and one user name under "admin";
     * removeGroupAdmin uses the same keys.
     */
    public static void addGroupAdmin(ChatGroupUtilsCallBack callBack, String groupId, String admin) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("admin", admin);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.add_Group_Admin, callBack, dataMap));
        thread.start();
    }

    public static void removeGroupAdmin(ChatGroupUtilsCallBack callBack, String groupId, String admin) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("admin", admin);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.remove_Group_Admin, callBack, dataMap));
        thread.start();
    }

    /**
     * The new owner's name goes under "newOwner", the key ChatGroupRunnable.changeOwner reads.
     */
    public static void changeOwner(ChatGroupUtilsCallBack callBack, String groupId, String newOwner) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("newOwner", newOwner);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.change_Owner, callBack, dataMap));
        thread.start();
    }


    /**
     * HashMap stores the array reference, not a copy, so changes the caller makes to it before the
     * worker reads it are seen by the worker.
     */
    public static void addUsersToGroup(ChatGroupUtilsCallBack callBack, String groupId, String newmembers[]) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("newmembers", newmembers);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.add_Users_To_Group, callBack, dataMap));
        thread.start();
    }


    /**
     * Uses the same keys as addUsersToGroup; the runnable sends the invitation with a null reason.
     */
    public static void inviteUser(ChatGroupUtilsCallBack callBack, String groupId, String newmembers[]) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("newmembers", newmembers);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.invite_User, callBack, dataMap));
        thread.start();
    }

    public static void removeUserFromGroup(ChatGroupUtilsCallBack callBack, String groupId, String username) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("username", username);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.remove_User_From_Group, callBack, dataMap));
        thread.start();
    }

    /**
     * Joins directly, while applyJoinToGroup below sends a join request with a fixed reason text;
     * both need only "groupId".
     */
    public static void joinGroup(ChatGroupUtilsCallBack callBack, String groupId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.join_Group, callBack, dataMap));
        thread.start();
    }

    public static void applyJoinToGroup(ChatGroupUtilsCallBack callBack, String groupId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.apply_Join_To_Group, callBack, dataMap));
        thread.start();
    }

    public static void leaveGroup(ChatGroupUtilsCallBack callBack, String groupId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.leave_Group, callBack, dataMap));
        thread.start();
    }

    public static void destroyGroup(ChatGroupUtilsCallBack callBack, String groupId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.destroy_Group, callBack, dataMap));
        thread.start();
    }

    /**
     * The collected member names come back under "members" in the obj map of the Message. If any
     * page request fails, that key is absent.
     */
    public static void fetchGroupMembers(ChatGroupUtilsCallBack callBack, String groupId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.fetch_Group_Members, callBack, dataMap));
        thread.start();
    }

    /**
     * Unlike the other entry points this is an instance method, so callers need a ChatGroupUtils
     * object to reach it.
     */
    public void getJoinedGroupsFromServer(ChatGroupUtilsCallBack callBack, String groupId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.get_Joined_Groups_From_Server, callBack, dataMap));
        thread.start();
    }


    public static void getAllGroups(ChatGroupUtilsCallBack callBack) {
        HashMap<String, Object> dataMap = new HashMap<>();//无意义 应以null 来填
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.get_All_Groups, callBack, dataMap));
        thread.start();
    }


    /**
     * The cursor is passed through unchanged; ChatGroupRunnable fixes the page size at 20.
     */
    public static void getPublicGroupsFromServer(ChatGroupUtilsCallBack callBack, String cursor) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("cursor", cursor);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.get_Public_Groups_From_Server, callBack, dataMap));
        thread.start();
    }

    /**
     * The new name goes under "changedGroupName", the key ChatGroupRunnable.changeGroupName reads.
     */
    public static void changeGroupName(ChatGroupUtilsCallBack callBack, String groupId, String changedGroupName) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("changedGroupName", changedGroupName);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.change_Group_Name, callBack, dataMap));
        thread.start();
    }

    /**
     * The description is stored under "description", the key ChatGroupRunnable reads.
     */
    public static void changeGroupDescription(ChatGroupUtilsCallBack callBack, String groupId, String description) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("description", description);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.change_Group_Description, callBack, dataMap));
        thread.start();
    }

    public static void getGroup(ChatGroupUtilsCallBack callBack, String groupId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.get_Group, callBack, dataMap));
        thread.start();

    }


    public static void getGroupFromServer(ChatGroupUtilsCallBack callBack, String groupId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.get_Group_From_Server, callBack, dataMap));
        thread.start();
    }

    /**
     * Blocking and unblocking group messages need only "groupId"; blockUser and unblockUser below
     * add the target under "username".
     */
    public static void blockGroupMessage(ChatGroupUtilsCallBack callBack, String groupId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.block_Group_Message, callBack, dataMap));
        thread.start();
    }

    public static void unblockGroupMessage(ChatGroupUtilsCallBack callBack, String groupId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.unblock_Group_Message, callBack, dataMap));
        thread.start();
    }

    public static void blockUser(ChatGroupUtilsCallBack callBack, String groupId, String username) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("username", username);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.block_User, callBack, dataMap));
        thread.start();
    }

    public static void unblockUser(ChatGroupUtilsCallBack callBack, String groupId, String username) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("username", username);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.unblock_User, callBack, dataMap));
        thread.start();
    }

    public static void getBlockedUsers(ChatGroupUtilsCallBack callBack, String groupId, String username) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("username", username);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.get_Blocked_Users, callBack, dataMap));
        thread.start();
    }

    /**
     * duration is autoboxed to Long here, matching the Long cast in
     * ChatGroupRunnable.muteGroupMembers; unMuteGroupMembers reuses the "muteMembers" key.
     */
    public static void muteGroupMembers(ChatGroupUtilsCallBack callBack, String groupId, List<String> muteMembers, long duration) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("muteMembers", muteMembers);
        dataMap.put("duration", duration);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.mute_Group_Members, callBack, dataMap));
        thread.start();
    }

    public static void unMuteGroupMembers(ChatGroupUtilsCallBack callBack, String groupId, List<String> muteMembers) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("muteMembers", muteMembers);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.unMute_Group_Members, callBack, dataMap));
        thread.start();
    }

    /**
     * pageNum and pageSize are autoboxed to Integer, which the runnable casts back and unboxes, so
     * both must stay int-typed here.
     */
    public static void fetchGroupMuteList(ChatGroupUtilsCallBack callBack, String groupId, int pageNum, int pageSize) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("pageNum", pageNum);
        dataMap.put("pageSize", pageSize);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.fetch_Group_Mute_List, callBack, dataMap));
        thread.start();
    }

    /**
     * The announcement text goes under "announcement", the key
     * ChatGroupRunnable.updateGroupAnnouncement reads.
     */
    public static void updateGroupAnnouncement(ChatGroupUtilsCallBack callBack, String groupId, String announcement) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        dataMap.put("announcement", announcement);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.update_Group_Announcement, callBack, dataMap));
        thread.start();
    }

    public static void fetchGroupAnnouncement(ChatGroupUtilsCallBack callBack, String groupId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("groupId", groupId);
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.fetch_Group_Announcement, callBack, dataMap));
        thread.start();
    }

    /**
     * Passes a null callback and a null map. The runnable replaces the null map with an empty one,
     * and the posted Message carries null under "Call".
     */
    public static void addGroupChangeListener() {
        thread = new Thread(new ChatGroupRunnable(ChatGroupUtils.addGroupChangeListener, null, null));
        thread.start();
    }


}
