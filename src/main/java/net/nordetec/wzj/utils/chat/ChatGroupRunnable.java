/*
 * Runs one group operation of the chat SDK on whatever thread executes it, then reports back
 * through ChatGroupUtils.handler. The constructor takes three things: an operation code, a
 * callback, and a map of named arguments. run() picks the matching method by that code. Each
 * method reads its arguments from the map by fixed string keys and calls the group manager of
 * EMClient. A result map holding the callback is placed in the Message and is also stored in the
 * argument map under "result", so a method can add output to it before the message is sent. Most
 * methods catch HyphenateException and print it, so an SDK failure in them does not stop run()
 * from posting the message.
 */
package net.nordetec.wzj.utils.chat;

import android.os.Message;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroupInfo;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatGroupRunnable implements Runnable {
	/**
	 * Operation code, one of the ChatGroupUtils constants; the -1 initializer is always replaced
	 * by the constructor.
	 */
	private int type = -1;
	private ChatGroupUtilsCallBack callBack;
	/**
	 * Named arguments read by the operation methods; run() also stores the per-run result map in
	 * it under "result".
	 */
	private Map<String, Object> dataMap;

	public ChatGroupRunnable(int type, ChatGroupUtilsCallBack callBack, Map<String, Object> dataMap) {
		this.type = type;
		this.callBack = callBack;
		// A null map becomes an empty one because run() writes "result" into it unconditionally;
		// ChatGroupUtils.addGroupChangeListener passes null here.
		this.dataMap = (dataMap == null) ? new HashMap<String, Object>() : dataMap;
	}


	@Override
	public void run() {
		// The message carries the type in what, and in a map the callback under the key "Call" and
		// the fetched member list under "members".
		Message msg = Message.obtain();
		msg.what = type;
		Map<String, Object> callBackMap = new HashMap<>();
		callBackMap.put("Call", callBack);
		msg.obj = callBackMap;
		// The same map object that msg.obj points to is stored, so anything a method puts into it,
		// such as "members", reaches the handler; this must happen before the switch dispatches.
		dataMap.put("result", callBackMap);
		// A code with no case falls to default, so no SDK call is made and only the message is
		// posted; the position of the default label among the cases does not affect matching.
		switch (msg.what) {
			case ChatGroupUtils.create_Group:
				createGroup();
				break;
			case ChatGroupUtils.add_Group_Admin:
				addGroupAdmin();
				break;
			case ChatGroupUtils.remove_Group_Admin:
				removeGroupAdmin();
				break;
			case ChatGroupUtils.change_Owner:
				changeOwner();
				break;
			case ChatGroupUtils.add_Users_To_Group:
				addUsersToGroup();
				break;
			case ChatGroupUtils.invite_User:
				inviteUser();
				break;
			case ChatGroupUtils.remove_User_From_Group:
				removeUserFromGroup();
				break;
			case ChatGroupUtils.join_Group:
				joinGroup();
				break;
			case ChatGroupUtils.apply_Join_To_Group:
				applyJoinToGroup();
				break;
			case ChatGroupUtils.leave_Group:
				leaveGroup();
				break;
			case ChatGroupUtils.destroy_Group:
				destroyGroup();
				break;
			case ChatGroupUtils.fetch_Group_Members:
				fetchGroupMembers();
				break;
			case ChatGroupUtils.get_Joined_Groups_From_Server:
				getJoinedGroupsFromServer();
				break;
			case ChatGroupUtils.get_All_Groups:
				getAllGroups();
				break;
			case ChatGroupUtils.get_Public_Groups_From_Server:
				getPublicGroupsFromServer();
				break;
			case ChatGroupUtils.change_Group_Name:
				changeGroupName();
				break;
			case ChatGroupUtils.change_Group_Description:
				changeGroupDescription();
				break;
			case ChatGroupUtils.get_Group:
				getGroup();
				break;
			case ChatGroupUtils.get_Group_From_Server:
				getGroupFromServer();
				break;
			case ChatGroupUtils.block_Group_Message:
				blockGroupMessage();
				break;
			case ChatGroupUtils.unblock_Group_Message:
				unblockGroupMessage();
				break;
			case ChatGroupUtils.block_User:
				blockUser();
				break;
			case ChatGroupUtils.unblock_User:
				unblockUser();
				break;
			case ChatGroupUtils.get_Blocked_Users:
				getBlockedUsers();
				break;
			case ChatGroupUtils.mute_Group_Members:
				muteGroupMembers();
				break;
			case ChatGroupUtils.unMute_Group_Members:
				unMuteGroupMembers();
				break;
			case ChatGroupUtils.fetch_Group_Mute_List:
				fetchGroupMuteList();
				break;
			case ChatGroupUtils.update_Group_Announcement:
				updateGroupAnnouncement();
				break;
			case ChatGroupUtils.fetch_Group_Announcement:
				fetchGroupAnnouncement();
				break;
			default:
				break;
			case ChatGroupUtils.addGroupChangeListener:
				addGroupChangeListener();
				break;

		}
		// Sent from the worker thread after the switch, so the handler only sees the message once
		// the chosen operation has returned.
		ChatGroupUtils.handler.sendMessage(msg);
	}


	/**
	 * Creates a group with a fixed limit of 200 users in the private style where members can
	 * invite. Name, description, member array and reason come from the "groupName", "desc",
	 * "allMembers" and "reason" entries.
	 */
	public void createGroup() {
		EMGroupOptions option = new EMGroupOptions();
		option.maxUsers = 200;
		option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
		String groupName = (String) dataMap.get("groupName");
		String desc =(String) dataMap.get("desc");
		String[] allMembers =(String[]) dataMap.get("allMembers");
		String reason = (String) dataMap.get("reason");
		try {
			EMClient.getInstance().groupManager().createGroup(groupName, desc, allMembers, reason, option);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Grants admin rights in the group named by "groupId" to the user under "admin";
	 * removeGroupAdmin below reads the same two keys.
	 */
	public void addGroupAdmin() {
		try {
			String groupId =(String) dataMap.get("groupId");
			String admin = (String) dataMap.get("admin");
			EMClient.getInstance().groupManager().addGroupAdmin(groupId, admin);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void removeGroupAdmin() {
		String groupId =(String) dataMap.get("groupId");
		String admin = (String) dataMap.get("admin");
		try {
			EMClient.getInstance().groupManager().removeGroupAdmin(groupId, admin);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands ownership of "groupId" to the user under "newOwner".
	 */
	public void changeOwner() {
		String groupId = (String) dataMap.get("groupId");
		String newOwner =(String) dataMap.get("newOwner");
		try {
			EMClient.getInstance().groupManager().changeOwner(groupId, newOwner);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds every name in the "newmembers" array directly; inviteUser reads the same keys but goes
	 * through an invitation with a null reason.
	 */
	public void addUsersToGroup() {
		String groupId =(String) dataMap.get("groupId");
		String[] newmembers =(String[]) dataMap.get("newmembers");
		try {
			EMClient.getInstance().groupManager().addUsersToGroup(groupId, newmembers);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void inviteUser() {
		String groupId = (String) dataMap.get("groupId");
		String[] newmembers =(String[]) dataMap.get("newmembers");
		try {
			EMClient.getInstance().groupManager().inviteUser(groupId, newmembers, null);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void removeUserFromGroup() {
		String groupId = (String) dataMap.get("groupId");
		String username = (String) dataMap.get("username");
		try {
			EMClient.getInstance().groupManager().removeUserFromGroup(groupId, username);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void joinGroup() {
		String groupId = (String) dataMap.get("groupId");
		try {
			EMClient.getInstance().groupManager().joinGroup(groupId);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void applyJoinToGroup() {
		String groupId = (String) dataMap.get("groupId");
		try {
			// The request carries a fixed reason text rather than a value from the map.
			EMClient.getInstance().groupManager().applyJoinToGroup(groupId, "求加入");
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void leaveGroup() {
		String groupId = (String) dataMap.get("groupId");
		try {
			EMClient.getInstance().groupManager().leaveGroup(groupId);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void destroyGroup() {
		String groupId = (String) dataMap.get("groupId");
		try {
			EMClient.getInstance().groupManager().destroyGroup(groupId);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pages through the member list 20 names at a time. It starts with an empty cursor, continues
	 * with the cursor each page returns, and stores the combined list under "members" in the
	 * result map that msg.obj also refers to.
	 */
	public void fetchGroupMembers() {
				String groupId = (String) dataMap.get("groupId");
				EMCursorResult<String> result = null;
				List<String> memberList = new ArrayList<String>();
				//循环获取群成员，每次最多获取20个
				do {
					try {
						// The loop continues while the returned cursor is non-empty and the page
						// was full. For 45 members the calls return 20, 20 and 5 names, and the
						// short third page ends the loop with 45 collected.
						result = EMClient.getInstance().groupManager().fetchGroupMembers(groupId, (result != null ? result.getCursor() : ""), 20);
						memberList.addAll(result.getData());
					} catch (HyphenateException e) {
						e.printStackTrace();
						// Returning here skips storing "members", so the posted map lacks that key
						// and any pages already fetched are dropped.
						return;
					}
				}while(!TextUtils.isEmpty(result.getCursor()) && result.getData().size() == 20);
				((Map<String, Object>) dataMap.get("result")).put("members", memberList);
	}

	public void getJoinedGroupsFromServer() {
		try {
			EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void getAllGroups() {
		// Catches Exception rather than only HyphenateException, so any exception from this call
		// is printed and run() still posts the message.
		try {
			EMClient.getInstance().groupManager().getAllGroups();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests one page of 20 public groups starting at the caller's "cursor" entry.
	 */
	public void getPublicGroupsFromServer() {
		EMCursorResult<EMGroupInfo> result = null;
		//需异步处理
		String cursor  =(String) dataMap.get("cursor");
		int pageSize = 20;
		try {
			result = EMClient.getInstance().groupManager().getPublicGroupsFromServer(pageSize, cursor);
		} catch (HyphenateException e) {
			e.printStackTrace();
			return;
		}
		//获取此次获取的群组列表
		List<EMGroupInfo> groups = result.getData();
	}

	public void changeGroupName() {
		String groupId = (String) dataMap.get("groupId");
		String changedGroupName = (String) dataMap.get("changedGroupName");
		try {
			EMClient.getInstance().groupManager().changeGroupName(groupId, changedGroupName);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void changeGroupDescription() {
		String groupId = (String) dataMap.get("groupId");
		String description = (String) dataMap.get("description");
		try {
			EMClient.getInstance().groupManager().changeGroupDescription(groupId, description);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void getGroup() {
		String groupId = (String) dataMap.get("groupId");
		// Catches Exception broadly, like getAllGroups, so a failure here still lets run() post
		// the message.
		try {
			EMClient.getInstance().groupManager().getGroup(groupId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getGroupFromServer() {
		String groupId = (String) dataMap.get("groupId");
		try {
			EMClient.getInstance().groupManager().getGroupFromServer(groupId);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void blockGroupMessage() {
		String groupId = (String) dataMap.get("groupId");
		try {
			EMClient.getInstance().groupManager().blockGroupMessage(groupId);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}

	}

	public void unblockGroupMessage() {
		String groupId = (String) dataMap.get("groupId");
		try {
			EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void blockUser() {
		String groupId = (String) dataMap.get("groupId");
		String username = (String) dataMap.get("username");
		try {
			EMClient.getInstance().groupManager().blockUser(groupId, username);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void unblockUser() {
		String groupId = (String) dataMap.get("groupId");
		String username = (String) dataMap.get("username");
		try {
			EMClient.getInstance().groupManager().unblockUser(groupId, username);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void getBlockedUsers() {
		String groupId = (String) dataMap.get("groupId");
		try {
			EMClient.getInstance().groupManager().getBlockedUsers(groupId);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void muteGroupMembers() {
		// The "duration" entry must be a Long: the cast unboxes it, so a missing entry throws
		// NullPointerException out of run() before the message is sent.
		String groupId = (String) dataMap.get("groupId");
		List<String> muteMembers = (List<String>) dataMap.get("muteMembers");
		long duration =(Long) dataMap.get("duration");
		try {
			EMClient.getInstance().groupManager().muteGroupMembers(groupId, muteMembers, duration);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void unMuteGroupMembers() {
		String groupId = (String) dataMap.get("groupId");
		// Reads the member list from the same "muteMembers" key that muteGroupMembers uses.
		List<String> muteMembers = (List<String>) dataMap.get("muteMembers");
		try {
			EMClient.getInstance().groupManager().unMuteGroupMembers(groupId, muteMembers);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void fetchGroupMuteList() {
		String groupId = (String) dataMap.get("groupId");
		// 要调用异步执行
		int pageNum = (Integer) dataMap.get("pageNum");
		int pageSize = (Integer) dataMap.get("pageSize");
		try {
			EMClient.getInstance().groupManager().fetchGroupMuteList(groupId, pageNum, pageSize);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void updateGroupAnnouncement() {
		String groupId = (String) dataMap.get("groupId");
		String announcement = (String) dataMap.get("announcement");
		try {
			EMClient.getInstance().groupManager().updateGroupAnnouncement(groupId, announcement);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	public void fetchGroupAnnouncement() {
		String groupId = (String) dataMap.get("groupId");
		try {
			EMClient.getInstance().groupManager().fetchGroupAnnouncement(groupId);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each run registers a new ChatGroupChangeListener instance with the group manager; nothing
	 * catches an exception from this call.
	 */
	public void addGroupChangeListener() {
		EMClient.getInstance().groupManager().addGroupChangeListener(new ChatGroupChangeListener());
	}
}
