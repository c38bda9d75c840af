/*
 * Serializable pair of lists, one of PraiseModel and one of ForumCardModel, reached through
 * getters and setters; each list is null until its setter runs and is then stored by reference.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class PublishListModel implements Serializable{
    private List<PraiseModel> praiseData;

    private List<ForumCardModel> forumCardData;


    public List<PraiseModel> getPraiseData() {
        return praiseData;
    }

    public void setPraiseData(List<PraiseModel> praiseData) {
        this.praiseData = praiseData;
    }

    public List<ForumCardModel> getForumCardData() {
        return forumCardData;
    }

    public void setForumCardData(List<ForumCardModel> forumCardData) {
        this.forumCardData = forumCardData;
    }
}
