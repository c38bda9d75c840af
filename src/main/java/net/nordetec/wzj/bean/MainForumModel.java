/*
 * Serializable holder for two forum text fields and a show flag, all reached through getters and
 * setters.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class MainForumModel implements Serializable {
    /**
     * 自己家的车
     */
    private String my;
    private String carName;
    /**
     * A primitive boolean, so it is false until setShow(true) is called.
     */
    private boolean show;

    public String getMy() {
        return my;
    }

    public void setMy(String my) {
        this.my = my;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}
