/*
 * Serializable wrapper around a list of reply entries. Each entry holds ids, user names, icons,
 * texts and a creation time as Strings, plus an int isCr.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class ReplayMeModel implements Serializable {

    public List<ReplayMeInfo> data;

    /**
     * Static nested, so entries can exist without an outer ReplayMeModel instance.
     */
    public static class ReplayMeInfo implements Serializable{
        public String replyId;
        public int isCr;
        public String commentId;
        public String loginId;
        public String userIcon;
        public String userName;
        public String comment;
        public String objId;
        public String createTime;
        public String content;
        public String touserName;
        public String touserIcon;
        public String cardContent;

        /**
         * Prints eight fields and leaves out replyId, content, touserName, touserIcon and
         * cardContent, so two entries that differ only in those print the same.
         */
        @Override
        public String toString() {
            return "ReplayMeInfo{" +
                    "isCr=" + isCr +
                    ", commentId='" + commentId + '\'' +
                    ", loginId='" + loginId + '\'' +
                    ", userIcon='" + userIcon + '\'' +
                    ", userName='" + userName + '\'' +
                    ", comment='" + comment + '\'' +
                    ", objId='" + objId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }
    }
}
