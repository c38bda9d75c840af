// Stands in for the Hyphenate chat SDK's group manager: the groups, kept in memory for the whole process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    final EMEventQueue<EMGroupChangeListener> events = new EMEventQueue<>();
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private long nextId = 100000000L;

    private static String me() throws HyphenateException {
        return EMClient.getInstance().requireUser();
    }

    private EMGroup group(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(600, "no group " + groupId);
        }
        return group;
    }

    /** The group, if the signed-in user is its owner (or, unless ownerOnly, an admin). */
    private EMGroup managed(String groupId, boolean ownerOnly) throws HyphenateException {
        EMGroup group = group(groupId);
        String me = me();
        if (!me.equals(group.owner) && (ownerOnly || !group.admins.contains(me))) {
            throw new HyphenateException(603, "not allowed");
        }
        return group;
    }

    private EMGroup joined(String groupId) throws HyphenateException {
        EMGroup group = group(groupId);
        if (!group.members.contains(me())) {
            throw new HyphenateException(605, "not a member of " + groupId);
        }
        return group;
    }

    /** Tells every member but the signed-in user. */
    private void tell(EMGroup group, EMEventQueue.Event<EMGroupChangeListener> event) {
        String me = EMClient.getInstance().getCurrentUser();
        for (String member : group.members) {
            if (!member.equals(me)) {
                events.post(member, event);
            }
        }
    }

    private void add(EMGroup group, String inviter, String[] users, String reason) throws HyphenateException {
        for (String user : users) {
            if (group.members.contains(user)) {
                continue;
            }
            if (group.blockedUsers.contains(user)) {
                throw new HyphenateException(603, user + " is on the group's black list");
            }
            if (group.members.size() >= group.maxUsers) {
                throw new HyphenateException(604, "group is full");
            }
            tell(group, listener -> listener.onMemberJoined(group.groupId, user));
            group.members.add(user);
            if (inviter != null) {
                events.post(user, listener -> listener.onAutoAcceptInvitationFromGroup(group.groupId, inviter, reason));
            }
        }
    }

    /** For the service side (stubs/server): makes the group with this id, or updates it, with this name, owner and members. */
    public synchronized EMGroup putGroup(String groupId, String groupName, String owner, List<String> members) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            groups.put(groupId, group = new EMGroup(groupId));
        }
        group.groupName = groupName;
        group.owner = owner;
        group.members.clear();
        group.members.add(owner);
        for (String member : members) {
            if (!group.members.contains(member)) {
                group.members.add(member);
            }
        }
        group.admins.retainAll(group.members);
        return group;
    }

    /** Everything is in memory already. */
    public void loadAllGroups() {
    }

    /**
     * The id is the next free value counted up from nextId and kept only in this object, where the
     * SDK takes the id its server hands out.
     */
    public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option) throws HyphenateException {
        String me = me();
        String groupId;
        do {
            groupId = String.valueOf(nextId++);
        } while (groups.containsKey(groupId));
        EMGroup group = putGroup(groupId, groupName, me, Collections.<String>emptyList());
        group.description = desc;
        group.style = option.style;
        group.maxUsers = option.maxUsers;
        add(group, me, allMembers, reason);
        return group;
    }

    public synchronized EMGroup addGroupAdmin(String groupId, String admin) throws HyphenateException {
        EMGroup group = managed(groupId, true);
        if (!group.members.contains(admin)) {
            throw new HyphenateException(605, admin + " is not a member");
        }
        if (!group.admins.contains(admin)) {
            group.admins.add(admin);
            tell(group, listener -> listener.onAdminAdded(groupId, admin));
        }
        return group;
    }

    public synchronized EMGroup removeGroupAdmin(String groupId, String admin) throws HyphenateException {
        EMGroup group = managed(groupId, true);
        if (group.admins.remove(admin)) {
            tell(group, listener -> listener.onAdminRemoved(groupId, admin));
        }
        return group;
    }

    public synchronized EMGroup changeOwner(String groupId, String newOwner) throws HyphenateException {
        EMGroup group = managed(groupId, true);
        if (!group.members.contains(newOwner)) {
            throw new HyphenateException(605, newOwner + " is not a member");
        }
        String oldOwner = group.owner;
        group.owner = newOwner;
        group.admins.remove(newOwner);
        tell(group, listener -> listener.onOwnerChanged(groupId, newOwner, oldOwner));
        return group;
    }

    public synchronized void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        add(managed(groupId, false), me(), newmembers, null);
    }

    public synchronized void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        EMGroup group = joined(groupId);
        if (group.style != EMGroupStyle.EMGroupStylePrivateMemberCanInvite) {
            group = managed(groupId, false);
        }
        add(group, me(), beInvitedUsernames, reason);
    }

    public synchronized void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = managed(groupId, false);
        if (username.equals(group.owner)) {
            throw new HyphenateException(603, "the owner stays");
        }
        if (group.members.remove(username)) {
            group.admins.remove(username);
            events.post(username, listener -> listener.onUserRemoved(groupId, group.groupName));
            tell(group, listener -> listener.onMemberExited(groupId, username));
        }
    }

    public synchronized void joinGroup(String groupId) throws HyphenateException {
        EMGroup group = group(groupId);
        if (group.style != EMGroupStyle.EMGroupStylePublicOpenJoin) {
            throw new HyphenateException(603, "this group takes members by approval or invitation");
        }
        add(group, null, new String[]{me()}, null);
    }

    /** Joins an open group at once; for a group that needs approval, its owner is asked. */
    public synchronized void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        EMGroup group = group(groupId);
        String me = me();
        if (group.style == EMGroupStyle.EMGroupStylePublicOpenJoin) {
            joinGroup(groupId);
        } else if (group.style == EMGroupStyle.EMGroupStylePublicJoinNeedApproval) {
            events.post(group.owner, listener -> listener.onRequestToJoinReceived(groupId, group.groupName, me, reason));
        } else {
            throw new HyphenateException(603, "this group takes members by invitation");
        }
    }

    public void asyncApplyJoinToGroup(String groupId, String reason, EMCallBack callBack) {
        EMClient.async(() -> applyJoinToGroup(groupId, reason), callBack);
    }

    public synchronized void leaveGroup(String groupId) throws HyphenateException {
        EMGroup group = joined(groupId);
        String me = me();
        if (me.equals(group.owner)) {
            throw new HyphenateException(603, "the owner can only hand the group on or destroy it");
        }
        group.members.remove(me);
        group.admins.remove(me);
        tell(group, listener -> listener.onMemberExited(groupId, me));
    }

    public synchronized void destroyGroup(String groupId) throws HyphenateException {
        EMGroup group = managed(groupId, true);
        groups.remove(groupId);
        tell(group, listener -> listener.onGroupDestroyed(groupId, group.groupName));
    }

    public synchronized EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        return EMCursorResult.page(joined(groupId).members, cursor, pageSize);
    }

    /**
     * Checks only that someone is signed in and answers from the in-memory map, where the SDK's
     * call fetches the joined groups from its server.
     */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        me();
        return getAllGroups();
    }

    /** The groups the signed-in user is in. */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(EMClient.getInstance().getCurrentUser())) {
                list.add(group);
            }
        }
        return list;
    }

    /**
     * Lists the in-memory groups of both public styles, where the SDK asks its server for public
     * groups page by page.
     */
    public synchronized EMCursorResult<EMGroupInfo> getPublicGroupsFromServer(int pageSize, String cursor) throws HyphenateException {
        me();
        List<EMGroupInfo> list = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.style == EMGroupStyle.EMGroupStylePublicJoinNeedApproval || group.style == EMGroupStyle.EMGroupStylePublicOpenJoin) {
                list.add(new EMGroupInfo(group.groupId, group.groupName));
            }
        }
        return EMCursorResult.page(list, cursor, pageSize);
    }

    public synchronized void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        managed(groupId, false).groupName = changedGroupName;
    }

    public synchronized void changeGroupDescription(String groupId, String description) throws HyphenateException {
        managed(groupId, false).description = description;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /**
     * Reads the group from the in-memory map, where the SDK fetches it from its server.
     */
    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        me();
        return group(groupId);
    }

    public synchronized void blockGroupMessage(String groupId) throws HyphenateException {
        EMGroup group = joined(groupId);
        if (!group.messageBlockers.contains(me())) {
            group.messageBlockers.add(me());
        }
    }

    public synchronized void unblockGroupMessage(String groupId) throws HyphenateException {
        joined(groupId).messageBlockers.remove(me());
    }

    public synchronized void blockUser(String groupId, String username) throws HyphenateException {
        EMGroup group = managed(groupId, false);
        removeUserFromGroup(groupId, username);
        if (!group.blockedUsers.contains(username)) {
            group.blockedUsers.add(username);
        }
    }

    public synchronized void unblockUser(String groupId, String username) throws HyphenateException {
        managed(groupId, false).blockedUsers.remove(username);
    }

    public synchronized List<String> getBlockedUsers(String groupId) throws HyphenateException {
        return new ArrayList<>(managed(groupId, false).blockedUsers);
    }

    public synchronized EMGroup muteGroupMembers(String groupId, List<String> muteMembers, long duration) throws HyphenateException {
        EMGroup group = managed(groupId, false);
        long until = System.currentTimeMillis() + duration;
        for (String member : muteMembers) {
            group.muted.put(member, until);
        }
        tell(group, listener -> listener.onMuteListAdded(groupId, muteMembers, until));
        return group;
    }

    public synchronized EMGroup unMuteGroupMembers(String groupId, List<String> members) throws HyphenateException {
        EMGroup group = managed(groupId, false);
        group.muted.keySet().removeAll(members);
        tell(group, listener -> listener.onMuteListRemoved(groupId, members));
        return group;
    }

    /** Page pageNum (from 1) of the muted members, with the time each muting ends. */
    public synchronized Map<String, Long> fetchGroupMuteList(String groupId, int pageNum, int pageSize) throws HyphenateException {
        EMGroup group = managed(groupId, false);
        Map<String, Long> page = new LinkedHashMap<>();
        int index = 0;
        for (Iterator<Map.Entry<String, Long>> it = group.muted.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> entry = it.next();
            if (entry.getValue() <= System.currentTimeMillis()) {
                it.remove();
            } else if (index++ / pageSize == pageNum - 1) {
                page.put(entry.getKey(), entry.getValue());
            }
        }
        return page;
    }

    public synchronized void updateGroupAnnouncement(String groupId, String announcement) throws HyphenateException {
        managed(groupId, false).announcement = announcement;
        tell(group(groupId), listener -> listener.onAnnouncementChanged(groupId, announcement));
    }

    public synchronized String fetchGroupAnnouncement(String groupId) throws HyphenateException {
        return joined(groupId).announcement;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        events.listeners.add(listener);
        events.deliver();
    }
}
