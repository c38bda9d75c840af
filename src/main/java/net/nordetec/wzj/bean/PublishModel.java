package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A listing (a number or another asset) as the lists, details, orders and instalments send it.
 * AbSetPublishInfo also fills one from an auction.
 */
public class PublishModel implements Serializable {

    public String pid; // 发布 id
    public String loginId; // 发布人
    public String userName;
    public String userIcon;
    public String phoneNum;
    public String level;
    public String loginIdB; // 买家
    public String userNameB;
    public String phoneNumB;
    public int type; // number or asset type: 13-15 online store, 16 building, 17 company, 18-20 copyright, trademark, patent
    public String typeDesc;
    /**
     * An unset dType reads 0, which matches none of the listed codes, so code that branches on it
     * falls through every listed case.
     */
    public int dType; // deal type: 1 rent, 2 sell, 3 want to buy, 4 zero price, 5 exchange, 6 time-limited, 100 auction
    public int uidType; // 1, 2: the listing is a group of numbers (publishList)
    public String publishNum;
    public String operatorType;
    public String apicalNumType;
    public String cityId;
    public String cityName;
    public String describe;
    /**
     * The price is text, not a number, so sorting or comparing prices needs parsing first.
     */
    public String salePrice;
    public String salePriceType; // "面议" or a price band
    public String valuation; // 评估价
    public String status;
    /**
     * String flag. "1".equals(isUpdate) is false when the field is null, so an unset flag reads as
     * not refreshed.
     */
    public String isUpdate; // "1": refreshed
    public String isTop;
    public String isCityTop;
    public String isSpecialPrice;
    public String isCitySpecialPrice;
    /**
     * A string code, so "1".equals(isJx) picks the middle grade, and a null value matches none of
     * the three.
     */
    public String isJx; // 0 吉, 1 中吉, 2 大吉
    public String isBusMan; // seller badge, e.g. 金牌商家, 自营店
    public String isCollect;
    /**
     * Checked as a string. The three instalment prices below are separate strings, one per
     * instalment count, and nothing in this class derives them from salePrice.
     */
    public String isByStages; // "1": sold on instalments
    public String sanqiPrice; // per-instalment prices for 3, 6 and 12 instalments
    public String liuqiPrice;
    public String shierqiPrice;
    public String changeWay; // 过户方式
    public String leaseTime;
    public String exchangeDesc;
    public String fkxz; // 付款须知
    public String fqxy; // 分期协议
    public String lookNum;
    public String allPublishNum;
    public String shopId;
    public String createTime;
    /**
     * All these timestamps are strings, so ordering by time needs parsing. Of createTime,
     * updateTime, uploadTime and modifyTime, only the last two have setters.
     */
    public String updateTime;
    public String uploadTime;
    public String modifyTime;
    public String insertTime; // footprint time
    public String fid; // footprint id
    public String imagePath;
    /**
     * imagePath is the only image field with a setter. imageUrl, imageTitle and imageAuthor can be
     * written only through the public fields.
     */
    public String imageUrl;
    public String imageTitle;
    public String imageAuthor;
    public String lj; // link of an article row
    public String pushVC;
    /**
     * Held as a long, so it is not limited the way toBegin is. setSeconds replaces it in place, so
     * a running countdown can store its remaining time in the model.
     */
    public long seconds; // countdown, in ms
    /**
     * An int of milliseconds tops out at 2,147,483,647 ms, about 24.8 days. There is no getter, so
     * readers use the field.
     */
    public int toBegin; // ms until an auction starts
    /**
     * Both price-window fields, like toBegin, have setters but no getters and are read through the
     * public fields.
     */
    public String startTimeSPrice;
    public String endTimeSPrice;
    /**
     * Neither list is initialised here, so both stay null until assigned. Their getters hand out
     * the live list rather than a copy, so edits made by a caller change this model.
     */
    public List<NumberInfo> publishList;
    public List<BuildingAptitudeSelectInfo> aptitudeTypeList;
    /**
     * Serializing this model also writes the map and both lists, so the map's runtime class and
     * every list element must be serializable, or writeObject throws NotSerializableException.
     */
    public Map<String, String> map;
    /**
     * Order id, status, price, creation time and payment deadline have setters; the pay channel
     * and refund amount are read-only through accessors.
     */
    public String orderId;
    public String orderStatus;
    public String orderPrice;
    public String orderCreateTime;
    public String orderPayChannel; // "alipay" or "weichatpay"
    public String paymentDeadline;
    public String refundMoney;
    /**
     * The default 0 equals the not-rated value, so a model carrying no order data reads as an
     * unrated order.
     */
    public int isPl; // 0: the order is not rated yet
    public String installmentId;
    /**
     * Same instalment fields as MortgageModel: the counts and the per-period and overdue amounts
     * are ints defaulting to 0, and the rest are strings.
     */
    public int nper;
    public int remainingNper;
    public int eachMoney;
    public int overdueMoney;
    public String overdueDays;
    public String paymentMoney;
    public String repaymentDate;
    public String nextDate;
    /**
     * Per-type detail fields start here. All are strings except security, and none of them has a
     * setter.
     */
    public String onlineStoreName;
    public String onlineStoreUrl;
    public String isBusinesses;
    public String creditRating;
    public String storeType;
    public String trademarkType;
    public String registeredType;
    public String industry;
    public String area;
    /**
     * Unlike the string flags, this boolean cannot be null and defaults to false.
     */
    public boolean security;
    public String companyName;
    public String assets;
    public String taxType;
    public String registeredAmount;
    public String shareTransfer;
    /**
     * Paired with the method isPaidIn(), which returns this String rather than a boolean. Java
     * lets a field and a method share a name.
     */
    public String isPaidIn;
    public String copyrightName;
    public String copyrightClass;
    public String accreditWay;
    public String brandType;
    public String combinationType;
    public String patentType;
    public boolean isSelect; // client-side selection in the footprint list

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLoginIdB() {
        return loginIdB;
    }

    public void setLoginIdB(String loginIdB) {
        this.loginIdB = loginIdB;
    }

    public String getUserNameB() {
        return userNameB;
    }

    public void setUserNameB(String userNameB) {
        this.userNameB = userNameB;
    }

    public String getPhoneNumB() {
        return phoneNumB;
    }

    public void setPhoneNumB(String phoneNumB) {
        this.phoneNumB = phoneNumB;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    /**
     * The lowercase d after get keeps dType's own spelling in both accessor names.
     */
    public int getdType() {
        return dType;
    }

    public void setdType(int dType) {
        this.dType = dType;
    }

    public int getUidType() {
        return uidType;
    }

    public String getPublishNum() {
        return publishNum;
    }

    public void setPublishNum(String publishNum) {
        this.publishNum = publishNum;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getApicalNumType() {
        return apicalNumType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getSalePriceType() {
        return salePriceType;
    }

    public String getValuation() {
        return valuation;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getIsCityTop() {
        return isCityTop;
    }

    public String getIsSpecialPrice() {
        return isSpecialPrice;
    }

    public String getIsCitySpecialPrice() {
        return isCitySpecialPrice;
    }

    public String getIsJx() {
        return isJx;
    }

    public String getIsBusMan() {
        return isBusMan;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsByStages() {
        return isByStages;
    }

    public String getSanqiPrice() {
        return sanqiPrice;
    }

    public String getLiuqiPrice() {
        return liuqiPrice;
    }

    public String getShierqiPrice() {
        return shierqiPrice;
    }

    public String getChangeWay() {
        return changeWay;
    }

    public String getLeaseTime() {
        return leaseTime;
    }

    public String getExchangeDesc() {
        return exchangeDesc;
    }

    public String getFkxz() {
        return fkxz;
    }

    public String getFqxy() {
        return fqxy;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getAllPublishNum() {
        return allPublishNum;
    }

    public String getShopId() {
        return shopId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getFid() {
        return fid;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public String getImageAuthor() {
        return imageAuthor;
    }

    public String getLj() {
        return lj;
    }

    public String getPushVC() {
        return pushVC;
    }

    /**
     * Returns the stored value unchanged; no unit conversion happens here.
     */
    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public void setToBegin(int toBegin) {
        this.toBegin = toBegin;
    }

    public void setStartTimeSPrice(String startTimeSPrice) {
        this.startTimeSPrice = startTimeSPrice;
    }

    public void setEndTimeSPrice(String endTimeSPrice) {
        this.endTimeSPrice = endTimeSPrice;
    }

    public List<NumberInfo> getPublishList() {
        return publishList;
    }

    public List<BuildingAptitudeSelectInfo> getAptitudeTypeList() {
        return aptitudeTypeList;
    }

    /**
     * Returns the map itself, possibly null, so a caller that changes it changes this model.
     */
    public Map<String, String> getMap() {
        return map;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderPayChannel() {
        return orderPayChannel;
    }

    public String getPaymentDeadline() {
        return paymentDeadline;
    }

    public void setPaymentDeadline(String paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public int getIsPl() {
        return isPl;
    }

    public String getInstallmentId() {
        return installmentId;
    }

    public int getNper() {
        return nper;
    }

    public int getRemainingNper() {
        return remainingNper;
    }

    public int getEachMoney() {
        return eachMoney;
    }

    public int getOverdueMoney() {
        return overdueMoney;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public String getPaymentMoney() {
        return paymentMoney;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public String getNextDate() {
        return nextDate;
    }

    public String getOnlineStoreName() {
        return onlineStoreName;
    }

    public String getOnlineStoreUrl() {
        return onlineStoreUrl;
    }

    public String getIsBusinesses() {
        return isBusinesses;
    }

    public String getCreditRating() {
        return creditRating;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getTrademarkType() {
        return trademarkType;
    }

    public String getRegisteredType() {
        return registeredType;
    }

    public String getIndustry() {
        return industry;
    }

    public String getArea() {
        return area;
    }

    public boolean isSecurity() {
        return security;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAssets() {
        return assets;
    }

    public String getTaxType() {
        return taxType;
    }

    public String getRegisteredAmount() {
        return registeredAmount;
    }

    public String getShareTransfer() {
        return shareTransfer;
    }

    public String isPaidIn() {
        return isPaidIn;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public String getCopyrightClass() {
        return copyrightClass;
    }

    public String getAccreditWay() {
        return accreditWay;
    }

    public String getBrandType() {
        return brandType;
    }

    public String getCombinationType() {
        return combinationType;
    }

    public String getPatentType() {
        return patentType;
    }

    /**
     * A get-prefixed boolean accessor. setIsSelect flips the selection, and nothing else in this
     * class reads it.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
