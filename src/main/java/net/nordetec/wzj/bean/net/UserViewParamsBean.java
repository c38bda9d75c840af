/*
 * Profile record with the user's own details, the car list in carKu, and the publish, deal and
 * follow counts as Strings. The follower count and the follow and verification flags are ints. The
 * three reminder switches dztx, hftx and tztx are the only fields with setters, so a settings
 * screen can change them in place.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.CarkuModel;

/**
 * A user's profile as others (or the user) see it, with counts and reminder switches.
 */
public class UserViewParamsBean implements Serializable {

    public String loginId;
    public String userName;
    public String userIcon;
    public String phoneNum;
    public String gender; // "1" male
    public String birthDay;
    public String level;
    public String plateNumber;
    public String carName;
    public List<CarkuModel> carKu;
    public String allPublishNum;
    public String dealCount;
    public String followCount;
    /**
     * fouseCount is an int while followCount is a String, so the two counts are read in different
     * ways.
     */
    public int fouseCount; // 粉丝
    /**
     * isFouse and isAuthority are tested against 1; an unset field reads 0, which means neither
     * following nor verified.
     */
    public int isFouse; // 1: the viewer follows
    public int isAuthority; // 1: real-name verified
    /**
     * A new object reads 0 in all three switches, which means on, until server values are written.
     */
    public int dztx; // reminders, 0 on: 点赞
    public int hftx; // 回复
    public int tztx; // 通知

    public String getLoginId() {
        return loginId;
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

    public String getBirthDay() {
        return birthDay;
    }

    public String getLevel() {
        return level;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getCarName() {
        return carName;
    }

    public List<CarkuModel> getCarKu() {
        return carKu;
    }

    public String getAllPublishNum() {
        return allPublishNum;
    }

    public String getDealCount() {
        return dealCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public int getFouseCount() {
        return fouseCount;
    }

    public int getIsFouse() {
        return isFouse;
    }

    public int getIsAuthority() {
        return isAuthority;
    }

    public int getDztx() {
        return dztx;
    }

    public void setDztx(int dztx) {
        this.dztx = dztx;
    }

    public int getHftx() {
        return hftx;
    }

    public void setHftx(int hftx) {
        this.hftx = hftx;
    }

    public int getTztx() {
        return tztx;
    }

    public void setTztx(int tztx) {
        this.tztx = tztx;
    }
}
