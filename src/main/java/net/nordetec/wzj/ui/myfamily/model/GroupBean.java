/*
 * Holds a group name with its list of MainFamilyGroupModel children. The two-argument constructor
 * or the setters fill both fields, and the no-argument constructor leaves both null.
 */
package net.nordetec.wzj.ui.myfamily.model;

import java.util.List;

import net.nordetec.wzj.bean.MainFamilyGroupModel;

public class GroupBean {
    private List<MainFamilyGroupModel> children;
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<MainFamilyGroupModel> getChildren() {
        return children;
    }

    public void setChildren(List<MainFamilyGroupModel> children) {
        this.children = children;
    }

    public GroupBean(String groupName, List<MainFamilyGroupModel> children) {
        this.groupName = groupName;
        this.children = children;
    }

    public GroupBean() {

    }
}
