/*
 * Reply holding only the user's icon path, read through getUserIcon.
 */
package net.nordetec.wzj.bean.net;

public class UserIconModel {

    public String userIcon; // path under Constant.APP_IP

    public String getUserIcon() {
        return userIcon;
    }
}
