/*
 * Holds one review's author, car details, satisfaction texts, image list and counters as public
 * fields with getters only. lookNum, thumb and commentCount are strings, so sorting or adding them
 * needs parsing.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A praise: a user's review of their car.
 */
public class PraiseModel implements Serializable {

    public String praiseId;
    public String userName;
    public String userIcon;
    /**
     * Check with "1".equals(isAuth), so a null flag simply fails the test instead of throwing.
     */
    public String isAuth; // "1": certified owner
    public String carType; // 品牌，车型，排气量
    public String carPrice; // 万元
    public String oilWear; // L/100Km
    public String buyPlace;
    public String satisfied;
    public String noSatisfied;
    /**
     * Nothing here initialises the list, so it stays null until assigned. getImages returns this
     * same list, not a copy.
     */
    public List<ImageModel> images;
    public String lookNum;
    public String thumb;
    public String commentCount;
    public String createTime;

    public String getPraiseId() {
        return praiseId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public String getOilWear() {
        return oilWear;
    }

    public String getBuyPlace() {
        return buyPlace;
    }

    public String getSatisfied() {
        return satisfied;
    }

    public String getNoSatisfied() {
        return noSatisfied;
    }

    public List<ImageModel> getImages() {
        return images;
    }

    public String getLookNum() {
        return lookNum;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
