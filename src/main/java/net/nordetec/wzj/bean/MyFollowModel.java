package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class MyFollowModel implements Serializable{
    public List<MyFollowInfo> data;

    /**
     * A non-static inner class: each instance holds a hidden reference to an outer MyFollowModel
     * and needs one to be created. It is Serializable, together with its outer MyFollowModel.
     */
    public class MyFollowInfo implements Serializable{
        public int fouseType;
        public int isAuthority;
        public int isFouse;
        public int userFans;
        public String fid;
        public String userIcon;
        public String userName;
        public String shopId;
    }
}
