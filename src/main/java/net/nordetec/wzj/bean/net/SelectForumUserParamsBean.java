package net.nordetec.wzj.bean.net;

import java.util.List;

import net.nordetec.wzj.bean.UserInfoModel;

/**
 * Reply of selectForumUser: the board's members (updateForumUserRole's reply carries none).
 */
public class SelectForumUserParamsBean {
    private List<UserInfoModel> data;

    public List<UserInfoModel> getData() {
        return data;
    }

    public void setData(List<UserInfoModel> data) {
        this.data = data;
    }
}
