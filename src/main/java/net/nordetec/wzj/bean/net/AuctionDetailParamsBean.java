/*
 * Flat record of one auction as a reply delivers it: the listing (number, operator, city,
 * description, image), the seller's fields and a matching set suffixed B for the winning buyer,
 * timing, prices, bids, the viewer's flags and the order fields. Public fields hold the data and
 * the getters return them as they are. It is Serializable, so the whole record can go through Java
 * serialization, which also needs each BidInfo in bidInfoList to be serializable.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;
import net.nordetec.wzj.bean.BidInfo;

/**
 * One auction (number for sale by bidding), with the viewer's state and, once sold, its order.
 */
public class AuctionDetailParamsBean implements Serializable {

    public String aId; // 竞拍 id
    public String loginId; // 卖家
    public String userName;
    public String userIcon;
    public String phoneNum;
    public String level;
    public String loginIdB; // 买家 (the winner)
    public String userNameB;
    public String phoneNumB;
    public int type;
    public String typeDesc;
    public String publishNum;
    public String operatorType;
    public String cityId;
    public String cityName;
    public String describer;
    public String imagePath;
    public String uploadTime;
    public String modifyTime;
    /**
     * The codes are Strings, so compare them with equals, e.g. "1".equals(state), not as numbers.
     */
    public String state; // "0" ended, "1" bidding, "2" not started
    public String startTime; // yyyy-MM-dd HH:mm
    public String endTime;
    /**
     * An int of milliseconds tops out at 2,147,483,647 ms, about 24.8 days, so that is the longest
     * wait this field can hold.
     */
    public int toBegin; // ms until the start
    /**
     * Stored as a long, so it does not share the roughly 24.8-day limit of toBegin.
     */
    public long seconds; // countdown, in ms
    /**
     * These three money fields are ints, while bailPrice and orderPrice arrive as Strings and must
     * be parsed before any sum with them.
     */
    public int aucTionPrice; // 起拍价
    public int nowPrice;
    public int addPrice; // 加价幅度
    public String bailPrice; // 保证金
    public String bidNum;
    public List<BidInfo> bidInfoList;
    public String lookNum;
    public int collectionNum;
    public boolean collection; // collected by the viewer
    public boolean payEarnest; // the viewer paid the deposit
    public String orderId;
    public String orderPrice;
    public String orderStatus;
    public String orderCreateTime;
    public String paymentDeadline;

    public String getaId() {
        return aId;
    }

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

    public String getLevel() {
        return level;
    }

    public String getLoginIdB() {
        return loginIdB;
    }

    public String getUserNameB() {
        return userNameB;
    }

    public String getPhoneNumB() {
        return phoneNumB;
    }

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getPublishNum() {
        return publishNum;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDescriber() {
        return describer;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getState() {
        return state;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getToBegin() {
        return toBegin;
    }

    public long getSeconds() {
        return seconds;
    }

    public int getAucTionPrice() {
        return aucTionPrice;
    }

    public int getNowPrice() {
        return nowPrice;
    }

    public int getAddPrice() {
        return addPrice;
    }

    public String getBailPrice() {
        return bailPrice;
    }

    public String getBidNum() {
        return bidNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * record.
     */
    public List<BidInfo> getBidInfoList() {
        return bidInfoList;
    }

    public String getLookNum() {
        return lookNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    /**
     * This is the only setter in the class; collection has none, so code that flips it writes the
     * public field directly.
     */
    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public boolean isCollection() {
        return collection;
    }

    public boolean isPayEarnest() {
        return payEarnest;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getPaymentDeadline() {
        return paymentDeadline;
    }
}
