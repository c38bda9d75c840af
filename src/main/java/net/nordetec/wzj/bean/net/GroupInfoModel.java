/*
 * Holds one group's data: its ids, name, icon, description, location, counts, creator and member
 * list, plus flags for the current user. Every value except the creator and the member list is
 * kept as a string, including counts, distance and yes/no flags, so callers parse or compare them
 * as text. Each field has a plain getter and setter with no checks, and the class sets nothing
 * itself, so an unset field reads back as null.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.Tb.TbUserInfo;

public class GroupInfoModel implements Serializable {
    private String userName;
    /**
     * This flag is text rather than a boolean, and the class does not fix which strings mean yes
     * or no.
     */
    private String adminUser; //是否是创建者

    /**
     * This count is a string kept apart from groupCount and from the size of groupUser, and the
     * class keeps no link between the three.
     */
    private String currentCount;
    private String groupId;
    /**
     * A second group id held beside groupId; each is set on its own and the class does not relate
     * them.
     */
    private String rlGroupId;
    private String cityName; //城市名称
    private String provinceName; //省名称
    private String groupName; //圈名称
    private String groupIcon; //圈头像
    private String groupDesc; //圈描述
    /**
     * Returned exactly as stored, with no parsing or friendly formatting, unlike the publish time
     * in RaiderComment.
     */
    private String groupCreateTime; //创建时间
    private String join;//是否加入
    private TbUserInfo createUser;//创建人
    /**
     * The setter stores the caller's list reference and the getter hands back that same reference,
     * so changes made through either are seen by both.
     */
    private List<TbUserInfo> groupUser;//用户
    private String groupCount;//圈内人数
    /**
     * Distance is kept as text, so any unit or rounding comes from whoever sets it.
     */
    private String distance;//距离
    private String shortIndex;//圈编号
    /**
     * Kept apart from adminUser; both are string flags and the class does not keep them in step.
     */
    private String create;//是否创建
    /**
     * Another string flag with no default; it reads back as null until set.
     */
    private String isFamily;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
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

    public TbUserInfo getCreateUser() {
        return createUser;
    }

    public void setCreateUser(TbUserInfo createUser) {
        this.createUser = createUser;
    }

    public List<TbUserInfo> getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(List<TbUserInfo> groupUser) {
        this.groupUser = groupUser;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShortIndex() {
        return shortIndex;
    }

    public void setShortIndex(String shortIndex) {
        this.shortIndex = shortIndex;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public String getIsFamily() {
        return isFamily;
    }

    public void setIsFamily(String isFamily) {
        this.isFamily = isFamily;
    }
}
