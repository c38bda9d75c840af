// Stands in for the Hyphenate chat SDK's group, kept in memory by EMGroupManager.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroup {
    final String groupId;
    String groupName;
    String description = "";
    String owner;
    String announcement = "";
    EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
    int maxUsers = 200;
    /** Everyone in the group, the owner included. */
    final List<String> members = new ArrayList<>();
    final List<String> admins = new ArrayList<>();
    /** The group's black list: removed, and kept out. */
    final List<String> blockedUsers = new ArrayList<>();
    /** Members who take no messages of this group. */
    final List<String> messageBlockers = new ArrayList<>();
    /** Muted members, with the time their muting ends. */
    final Map<String, Long> muted = new LinkedHashMap<>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public List<String> getAdminList() {
        return new ArrayList<>(admins);
    }
}
