package net.nordetec.wzj.bean.net;

/**
 * Reply of a collect / uncollect.
 */
public class FavBean {

    public String isCollect; // the new state, "1" collected

    public String getIsCollect() {
        return isCollect;
    }
}
