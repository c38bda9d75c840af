package net.nordetec.wzj.bean;

/**
 * One group of the family list; title and show are set on the client to head each level.
 */
public class MainFamilyGroupModel {

    public String groupName;
    public String rlGroupId;
    public String title;
    public boolean show;

    public String getGroupName() {
        return groupName;
    }

    public String getRlGroupId() {
        return rlGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
