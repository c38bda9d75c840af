package net.nordetec.wzj.bean;

import java.io.Serializable;

/**
 * A user as the server sends it (sign-in, friends, group members, nearby people). After sign-in
 * it is copied field by field, through JSON, into Tb.TbUserInfo.
 */
public class UserInfoModel implements Serializable {

    public String loginId;
    public String loginPwd;
    public String userName;
    public String userIcon;
    public String phoneNum;
    public String gender;
    /**
     * "1" or "2": certified. Group screens also put the markers "addUserInfoModel" /
     * "deleteUserInfoModel" here for their add and remove tiles.
     */
    public String isAuto;
    public String isAuth;
    public String isFriend;
    public String vipLevel;
    public String carNo;
    public String modelName;
    public String distance;
    /**
     * Only carried into Tb.TbUserInfo.
     */
    public String userIndex;
    public String fqxy;

    public String getLoginId() {
        return loginId;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getGender() {
        return gender;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getModelName() {
        return modelName;
    }

    public String getDistance() {
        return distance;
    }
}
