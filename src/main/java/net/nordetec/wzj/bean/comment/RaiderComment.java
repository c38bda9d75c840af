/*
 * Carries one comment with its text, id, reply list, reply count and author. It keeps the publish
 * time as raw text and turns it into friendly time text each time the getter is called.
 */
package net.nordetec.wzj.bean.comment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.utils.DateUtils;

public class RaiderComment {
    private int commentId;//评论id
    private String commentContent;//评论内容
    /**
     * Raw text from the setter; getPublishTime expects the yyyy-MM-dd HH:mm:ss pattern.
     */
    private String publishTime;//发表评论时间
    private List<CommentReply> commentReply;
    /**
     * Reply count is its own string and is not computed from the commentReply list, so the two can
     * differ.
     */
    private String commentReplyNum;//回复量
    private TbUserInfo user;

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        // A new formatter is made on each call, so no formatter state is shared between calls or
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(publishTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return DateUtils.getFriendlyTime(date);
    }

    public void setCommentReply(List<CommentReply> commentReply) {
        this.commentReply = commentReply;
    }

    public List<CommentReply> getCommentReply() {
        return commentReply;
    }

    public void setCommentReplyNum(String commentReplyNum) {
        this.commentReplyNum = commentReplyNum;
    }

    public String getCommentReplyNum() {
        return commentReplyNum;
    }


    public TbUserInfo getUser() {
        return user;
    }

    public void setUser(TbUserInfo user) {
        this.user = user;
    }
}
