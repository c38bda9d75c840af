/*
 * Gives the commenter twice: as the flat commentLoginId, commentUserName and commentUserIcon
 * fields, and as a full UserInfoModel in user with the extra profile fields that type holds. Each
 * reply in commentReply names its parent through commentId, and names its writer and its target by
 * id and name. Getters return every field as it is, lists included.
 */
package net.nordetec.wzj.bean.net;

import java.util.List;

import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.comment.CommentReply;

/**
 * A comment of a forum card or praise, with its replies.
 */
public class ListCommentParamsDataBean {

    public String commentId;
    public String commentContent;
    public String commentLoginId;
    public String commentUserName;
    public String commentUserIcon;
    public String publishTime;
    public UserInfoModel user;
    public List<CommentReply> commentReply;

    public String getCommentId() {
        return commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentLoginId() {
        return commentLoginId;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public String getCommentUserIcon() {
        return commentUserIcon;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public UserInfoModel getUser() {
        return user;
    }

    public List<CommentReply> getCommentReply() {
        return commentReply;
    }
}
