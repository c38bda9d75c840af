/*
 * Holds a list of exposure posts, each giving the poster's phone and icon, the text and its
 * creation time.
 */
package net.nordetec.wzj.bean;

import java.util.List;

/**
 * Violation exposures.
 */
public class ViolationBean {

    public List<ViolationInfo> data;

    public static class ViolationInfo {
        public String phoneNum;
        public String userIcon;
        public String exposureContent;
        public String createTime;
    }
}
