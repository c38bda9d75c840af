/*
 * Serves two row shapes. A card fills fid through top, and an article row fills the four fields
 * named in the class comment, so one object may carry either set with the other left null. The
 * counts arrive as Strings and must be parsed before any arithmetic. isThumb and identyType alone
 * have setters, which lets the client change the like state and the row type in place.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

/**
 * A forum card (post), or an article row (imageUrl, imageTitle, imageAuthor, lj).
 */
public class SelectCardListParamsDataBean implements Serializable {

    public String fid;
    public String loginId;
    public String userName;
    public String userIcon;
    public String cardTitle;
    public String cardContent;
    public List<String> imageList;
    public String createTime;
    /**
     * lookNum, commentCount and thumbCount are Strings, so "12" becomes 13 only after
     * Integer.parseInt and then a conversion back to text.
     */
    public String lookNum;
    public String commentCount;
    public String thumbCount;
    public String isThumb; // "1": liked by the viewer
    public boolean official;
    public boolean top;
    public String imageUrl;
    public String imageTitle;
    public String imageAuthor;
    public String lj; // link
    /**
     * An int, so a row never given a type reads 0.
     */
    public int identyType; // client-side row type of the detail list

    public String getFid() {
        return fid;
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

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardContent() {
        return cardContent;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLookNum() {
        return lookNum;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getThumbCount() {
        return thumbCount;
    }

    public String getIsThumb() {
        return isThumb;
    }

    public void setIsThumb(String isThumb) {
        this.isThumb = isThumb;
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isTop() {
        return top;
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

    public int getIdentyType() {
        return identyType;
    }

    public void setIdentyType(int identyType) {
        this.identyType = identyType;
    }
}
