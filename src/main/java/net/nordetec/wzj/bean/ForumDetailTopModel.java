/*
 * Holds a forum card id and a title as two strings behind plain getters and setters; both start
 * null.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class ForumDetailTopModel implements Serializable {

    private String forumCardId;//论坛Id
    private String forumCardTitle;

    public String getForumCardId() {
        return forumCardId;
    }

    public void setForumCardId(String forumCardId) {
        this.forumCardId = forumCardId;
    }

    public String getForumCardTitle() {
        return forumCardTitle;
    }

    public void setForumCardTitle(String forumCardTitle) {
        this.forumCardTitle = forumCardTitle;
    }
}
