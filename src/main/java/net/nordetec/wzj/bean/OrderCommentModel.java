/*
 * Serializable wrapper around a public list of OrderCommentInfo entries.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class OrderCommentModel implements Serializable{
  public List<OrderCommentInfo> data;

    /**
     * Static nested, so entries can be created without an outer OrderCommentModel; all eight
     * fields are Strings and null until set.
     */
    public static class OrderCommentInfo implements Serializable{
        public String plUserIcon;
        public String plUserId;
        public String plUserName;
        public String orderPlId;
        public String content;
        public String createTime;
        public String csUserId;
        public String csPhone;
    }
}
