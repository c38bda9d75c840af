package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class CommentReplyModel {

    public List<CommentReplyInfo> data;

    /**
     * Every field is a string, times included, so ordering by createTime or comCreateTime needs
     * parsing first. Ids are compared as text.
     */
    public static class CommentReplyInfo implements Serializable {
        /**
         * rid : 评论id
         * replyId : 评论人userID
         * replyName : 评论人用户名
         * cuserIcon : 评论人用户头像
         * byReplyId : 被回复用户id
         * byReplyName : 被回复用户名
         * cuserLoginId : 回复Id
         * cuserName : 回复用户名
         * createTime : 评论创建时间
         * comCreateTime : 回复创建时间
         * comment : 评论内容
         * content : 回复内容
         * lzUserLoginId : 楼主Id
         */

        public String rid;//回复回复

        public String replyId;//评论人id
        public String replyName;//评论人昵称

        public String cuserIcon;
        public String byReplyId;//回复人id
        public String byReplyName;//回复人昵称


        public String cuserLoginId;//评论信息
        public String cuserName;//评论用户名

        public String createTime;//评论创建时间

        public String comCreateTime;//回复创建时间

        public String comment;//评论

        public String content;//回复

        public String lzUserLoginId;//楼主id
    }
}
