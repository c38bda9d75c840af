package net.nordetec.wzj.bean.net;

import net.nordetec.wzj.bean.UserInfoModel;

public class Login4weichatParamsBean {

    public UserInfoModel userInfo; // null while no phone is bound

    public UserInfoModel getUserInfo() {
        return userInfo;
    }
}
