/*
 * One reply in a comment thread, reached through ListCommentParamsDataBean.commentReply. rid
 * identifies the reply itself and commentId its parent comment. Every field is a public String
 * whose getter returns it unchanged, so a field never set reads as null.
 */
package net.nordetec.wzj.bean.comment;

/**
 * A reply under a comment: replyId/replyName wrote it to byReplyId/byReplyName.
 */
public class CommentReply {

    public String rid;
    public String commentId;
    public String replyId;
    public String replyName;
    public String byReplyId;
    public String byReplyName;
    public String content;

    public String getRid() {
        return rid;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getByReplyId() {
        return byReplyId;
    }

    public String getByReplyName() {
        return byReplyName;
    }

    public String getContent() {
        return content;
    }
}
