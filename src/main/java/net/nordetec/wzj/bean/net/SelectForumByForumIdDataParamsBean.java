/*
 * Holds one forum's details: its card list, its top list, counts, ids, name, image, brand and role
 * flags. Counts and role codes are kept as strings, so callers compare them as text, such as
 * forumAdmin against "1" or forumCreate against "0". Every accessor stores or returns the value as
 * it is, with no checks or defaults, so a missing value reads back as null.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.ForumCardModel;
import net.nordetec.wzj.bean.ForumDetailTopModel;

public class SelectForumByForumIdDataParamsBean implements Serializable {

    /**
     * The card list and the top list are held apart; the class does not merge them or drop cards
     * that appear in both.
     */
    private List<ForumCardModel> forumCardData;
    private List<ForumDetailTopModel> forumCardTop;
    /**
     * Both counts are text, so sorting or arithmetic on them needs parsing first.
     */
    private String forumConcern; //关注人数
    private String forumCardNum; //帖子数量
    private String forumName;
    private String forumId;
    private String forumAdmin; //0:正常用户，1：论坛管理员，2：品牌管理者
    private String carTypeName;//品牌名称
    /**
     * Stored beside carTypeName with no link between the two; setting one leaves the other
     * unchanged.
     */
    private String carType;
    private String forumCreate; //0：普通成员，1：创建者
    private String forumImg; //车图地址
    /**
     * Set independently of forumCreate, and the class does not check that the two agree.
     */
    private String forumCreateLoginId; //创建者id

    public String getForumImg() {
        return forumImg;
    }

    public void setForumImg(String forumImg) {
        this.forumImg = forumImg;
    }

    public String getForumCreate() {
        return forumCreate;
    }

    public void setForumCreate(String forumCreate) {
        this.forumCreate = forumCreate;
    }

    public List<ForumCardModel> getForumCardData() {
        return forumCardData;
    }

    public void setForumCardData(List<ForumCardModel> forumCardData) {
        this.forumCardData = forumCardData;
    }

    public String getForumConcern() {
        return forumConcern;
    }

    public void setForumConcern(String forumConcern) {
        this.forumConcern = forumConcern;
    }

    public String getForumCardNum() {
        return forumCardNum;
    }

    public void setForumCardNum(String forumCardNumber) {
        this.forumCardNum = forumCardNumber;
    }

    public List<ForumDetailTopModel> getForumCardTop() {
        return forumCardTop;
    }

    public void setForumCardTop(List<ForumDetailTopModel> forumCardTop) {
        this.forumCardTop = forumCardTop;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumAdmin() {
        return forumAdmin;
    }

    public void setForumAdmin(String forumAdmin) {
        this.forumAdmin = forumAdmin;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getForumCreateLoginId() {
        return forumCreateLoginId;
    }

    public void setForumCreateLoginId(String forumCreateLoginId) {
        this.forumCreateLoginId = forumCreateLoginId;
    }
}
