/*
 * Gathers a user's favourites into three independent lists: collected forums, collected forum
 * cards and praises. Each list is read and replaced through its own getter and setter.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:我的收藏bean
 */

public class CollectListModel implements Serializable {

    /**
     * None of the lists is initialised, so each getter returns null until its setter runs.
     */
    private List<CollectForumModel> myConForum;

    private List<ForumCardModel> myConForumCard;

    private List<PraiseModel> myPraise;

    public List<PraiseModel> getMyPraise() {
        return myPraise;
    }

    public void setMyPraise(List<PraiseModel> myPraise) {
        this.myPraise = myPraise;
    }

    public List<ForumCardModel> getMyConForumCard() {
        return myConForumCard;
    }

    public void setMyConForumCard(List<ForumCardModel> myConForumCard) {
        this.myConForumCard = myConForumCard;
    }

    public List<CollectForumModel> getMyConForum() {
        return myConForum;
    }

    public void setMyConForum(List<CollectForumModel> myConForum) {
        this.myConForum = myConForum;
    }
}
