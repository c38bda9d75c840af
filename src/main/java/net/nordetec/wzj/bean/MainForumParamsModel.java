/*
 * Holds two lists of ForumParamsElementModle through getters and setters. Unlike most models
 * beside it, it does not implement Serializable, so it can't be passed where a Serializable is
 * required.
 */
package net.nordetec.wzj.bean;

import java.util.List;

public class MainForumParamsModel {
    private List<ForumParamsElementModle> myForum;
    private List<ForumParamsElementModle> myConForum;

    /**
     * Null until setMyForum is called.
     */
    public List<ForumParamsElementModle> getMyForum() {
        return myForum;
    }

    public void setMyForum(List<ForumParamsElementModle> myForum) {
        this.myForum = myForum;
    }

    public List<ForumParamsElementModle> getMyConForum() {
        return myConForum;
    }

    public void setMyConForum(List<ForumParamsElementModle> myConForum) {
        this.myConForum = myConForum;
    }
}
