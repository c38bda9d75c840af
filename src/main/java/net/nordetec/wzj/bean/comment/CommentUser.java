/*
 * Holds the two sides of one comment reply, the poster and the user being replied to, each with a
 * name, level, index and id, all kept as strings with plain getters and setters.
 */
package net.nordetec.wzj.bean.comment;

public class CommentUser {

    private String replyName;//发帖人名称
    private String replyVipLevel;//发帖人等级
    private String replyUserIndex;//发帖人下标
    private String replyId;//发帖人id
    /**
     * The byReply fields mirror the reply fields one for one, but describe the user being answered
     * rather than the one who wrote the reply.
     */
    private String byReplyName;//被回复人 名称
    private String byReplyVipLevel;//被回复人  等级
    private String byReplyUserIndex;//被回复人  下标
    private String byReplyId;//被回复人  id

    /**
     * Fills in only the two names. Level, index and id for both sides stay null until their
     * setters are called, so readers must expect null for those six fields.
     */
    public CommentUser(String aReplyName, String aByReplyName) {
        this.byReplyName = aByReplyName;
        this.replyName = aReplyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyVipLevel(String replyVipLevel) {
        this.replyVipLevel = replyVipLevel;
    }

    public String getReplyVipLevel() {
        return replyVipLevel;
    }

    public void setReplyUserIndex(String replyUserIndex) {
        this.replyUserIndex = replyUserIndex;
    }

    public String getReplyUserIndex() {
        return replyUserIndex;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setByReplyName(String byReplyName) {
        this.byReplyName = byReplyName;
    }

    public String getByReplyName() {
        return byReplyName;
    }

    public void setByReplyVipLevel(String byReplyVipLevel) {
        this.byReplyVipLevel = byReplyVipLevel;
    }

    public String getByReplyVipLevel() {
        return byReplyVipLevel;
    }

    public void setByReplyUserIndex(String byReplyUserIndex) {
        this.byReplyUserIndex = byReplyUserIndex;
    }

    public String getByReplyUserIndex() {
        return byReplyUserIndex;
    }

    public void setByReplyId(String byReplyId) {
        this.byReplyId = byReplyId;
    }

    public String getByReplyId() {
        return byReplyId;
    }
}
