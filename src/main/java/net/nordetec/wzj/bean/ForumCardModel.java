/*
 * Describes one forum post card for a listing: car type, up to three image URLs, comment count,
 * author and avatar, post time, title, id and an auth flag. Every field is a string reached
 * through a plain getter and setter, with no validation or conversion.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class ForumCardModel implements Serializable{

    /**
     * No constructor is declared, so the implicit one leaves every field null.
     */
    private String carType;
    private String cardImageUrl;
    /**
     * Together with cardImageUrl and cardImageUrl2, this gives three image slots, and any of them
     * may be null.
     */
    private String cardImageUrl1;//三张图片
    private String cardImageUrl2;//三张图片
    /**
     * The comment count is a string, so numeric use needs parsing.
     */
    private String commentCount;
    private String createUser;
    private String createTime;//发贴时间
    private String cardTitle;//标题
    private String cardId;//论坛ID
    private String createIcon;//发贴人头像
    /**
     * The auth flag is also a string rather than a boolean, so compare its text value.
     */
    private String isAuth;//是否认证

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public String getCardImageUrl1() {
        return cardImageUrl1;
    }

    public void setCardImageUrl1(String cardImageUrl1) {
        this.cardImageUrl1 = cardImageUrl1;
    }

    public String getCardImageUrl2() {
        return cardImageUrl2;
    }

    public void setCardImageUrl2(String cardImageUrl2) {
        this.cardImageUrl2 = cardImageUrl2;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCreateIcon() {
        return createIcon;
    }

    public void setCreateIcon(String createIcon) {
        this.createIcon = createIcon;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }


}
