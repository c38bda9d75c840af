// Stands in for the EaseUI kit's group lookup: the names and icons the app's server gives for chat groups.
package com.hyphenate.easeui.utils;

import net.nordetec.wzj.bean.net.GroupInfoModel;

import java.util.Hashtable;
import java.util.Map;

public class EaseGroupUtils {
    private static final Map<String, GroupInfoModel> groups = new Hashtable<>();

    /** Keeps the group under its chat group id (rlGroupId). */
    public static void addGroupInfoModel(GroupInfoModel group) {
        if (group.getRlGroupId() != null) {
            groups.put(group.getRlGroupId(), group);
        }
    }

    /** The group kept for this chat group id, or null. */
    public static GroupInfoModel getGroupInfoModel(String rlGroupId) {
        return rlGroupId == null ? null : groups.get(rlGroupId);
    }
}
