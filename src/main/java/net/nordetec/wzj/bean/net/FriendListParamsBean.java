/*
 * Holds a list of UserInfoModel records from a reply; getData returns it unchanged.
 */
package net.nordetec.wzj.bean.net;

import java.util.List;

import net.nordetec.wzj.bean.UserInfoModel;

public class FriendListParamsBean {

    public List<UserInfoModel> data;

    public List<UserInfoModel> getData() {
        return data;
    }
}
