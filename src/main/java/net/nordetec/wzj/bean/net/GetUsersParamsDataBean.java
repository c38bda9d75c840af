/*
 * Holds a list of users and a list of groups from one reply; because the class is Serializable,
 * GroupInfoModel must be serializable too.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.UserInfoModel;

public class GetUsersParamsDataBean implements Serializable {

    public List<UserInfoModel> users;
    public List<GroupInfoModel> groups;

    public List<UserInfoModel> getUsers() {
        return users;
    }

    public List<GroupInfoModel> getGroups() {
        return groups;
    }
}
