/*
 * Serializable wrapper around a list of PraiseMeInfo entries, each with six String fields. Both
 * levels override toString so the whole structure prints readably in logs.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class PraiseMeModel implements Serializable {

    public List<PraiseMeInfo> data;

    /**
     * Concatenating data calls List.toString, which in turn calls PraiseMeInfo.toString on each
     * entry; a null list prints as null.
     */
    @Override
    public String toString() {
        return "PraiseMeModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be built and serialized without an outer PraiseMeModel.
     */
    public static class PraiseMeInfo implements Serializable {
        public String forumCardId;
        public String loginId;
        public String userIcon;
        public String userName;
        public String cardTitle;
        public String createTime;
        @Override
        public String toString() {
            return "PraiseMeInfo{" +
                    "forumCardId='" + forumCardId + '\'' +
                    ", loginId='" + loginId + '\'' +
                    ", userIcon='" + userIcon + '\'' +
                    ", userName='" + userName + '\'' +
                    ", cardTitle='" + cardTitle + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }
    }
}
