/*
 * Serializable holder for one group's details: name, icon, description, place, creation time,
 * distance, counts, creator and member list, all filled and read through plain getters and setters
 * that do no checks. Every value, counts and distance included, is kept as a String, so any
 * arithmetic or sorting needs parsing first. The creator and members are UserInfoModel objects;
 * when they are non-null, writing an instance out only succeeds if UserInfoModel is Serializable
 * too.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class GroupInfoDetailModel implements Serializable{
    private String groupIcon;
    private String groupCount;
    private String groupDesc;
    private String groupCreateTime;
    /**
     * Kept as a String, not a boolean, so a caller has to compare it against the text values the
     * data uses.
     */
    private String join;
    private String cityName;
    private UserInfoModel createUser;
    /**
     * Null until setGroupUser is called; the getter returns this same list, not a copy.
     */
    private List<UserInfoModel> groupUser;
    private String distance;
    private String adminUser;
    /**
     * Held as text next to groupCount; nothing here ties the two values together or checks that
     * they agree.
     */
    private String currentCount;
    private String groupName;
    private String provinceName;
    /**
     * 所属热聊 id
     */
    private String rlGroupId;
    private String groupId;

    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    public String getRlGroupId() {
        return rlGroupId;
    }

    public void setRlGroupId(String rlGroupId) {
        this.rlGroupId = rlGroupId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupCreateTime() {
        return groupCreateTime;
    }

    public void setGroupCreateTime(String groupCreateTime) {
        this.groupCreateTime = groupCreateTime;
    }

    public String getJoin() {
        return join;
    }

    public void setJoin(String join) {
        this.join = join;
    }

    public UserInfoModel getCreateUser() {
        return createUser;
    }

    public void setCreateUser(UserInfoModel createUser) {
        this.createUser = createUser;
    }

    public List<UserInfoModel> getGroupUser() {
        return groupUser;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list also show through this
     * model.
     */
    public void setGroupUser(List<UserInfoModel> groupUser) {
        this.groupUser = groupUser;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }
}
