/*
 * Describes one reply under a comment: the comment id, the reply's own crid, content, time and
 * like count. It also holds a From set and a To set of user id, nickname and photo, naming who
 * wrote the reply and who it answers. Nine of the ten String setters trim and keep null;
 * setReplyUserLeadFrom stores its argument unchanged. The Integer and Date setters also store
 * values as given.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class ReplyInfo {
    /**
     * Fields come in From/To pairs: replyUserFrom, replyUserNicknameFrom and replyUserPhotoFrom
     * describe one user, and the To fields another. Nothing here ties the pairs together or fills
     * one from the other.
     */
    private String replyUserPhotoFrom;

    private String replyUserPhotoTo;

    private String replyUserNicknameTo;

    private String replyUserNicknameFrom;

    private String commentId;

    private String replyContent;

    /**
     * Stored and returned as the same Date instance, so mutating the returned value changes this
     * reply.
     */
    private Date replyCreateTime;

    private String crid;

    private String replyUserTo;

    private String replyUserFrom;

    /**
     * Boxed count, null until setReplyLike runs, so unboxing it before then throws
     * NullPointerException.
     */
    private Integer replyLike;

    /**
     * Has no To counterpart and, unlike its neighbours, is not trimmed, so " x " is stored with
     * its spaces.
     */
    private String replyUserLeadFrom;

    public String getCommentId() {
        return commentId;
    }

    public String getCrid() {
        return crid;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public Date getReplyCreateTime() {
        return replyCreateTime;
    }

    public Integer getReplyLike() {
        return replyLike;
    }

    public String getReplyUserFrom() {
        return replyUserFrom;
    }

    public String getReplyUserLeadFrom() {
        return replyUserLeadFrom;
    }

    public String getReplyUserNicknameFrom() {
        return replyUserNicknameFrom;
    }

    public String getReplyUserNicknameTo() {
        return replyUserNicknameTo;
    }

    public String getReplyUserPhotoFrom() {
        return replyUserPhotoFrom;
    }

    public String getReplyUserPhotoTo() {
        return replyUserPhotoTo;
    }

    public String getReplyUserTo() {
        return replyUserTo;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId == null ? null : commentId.trim();
    }

    public void setCrid(String crid) {
        this.crid = crid == null ? null : crid.trim();
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent == null ? null : replyContent.trim();
    }

    public void setReplyCreateTime(Date replyCreateTime) {
        this.replyCreateTime = replyCreateTime;
    }

    public void setReplyLike(Integer replyLike) {
        this.replyLike = replyLike;
    }

    public void setReplyUserFrom(String replyUserFrom) {
        this.replyUserFrom = replyUserFrom == null ? null : replyUserFrom.trim();
    }

    public void setReplyUserLeadFrom(String replyUserLeadFrom) {
        this.replyUserLeadFrom = replyUserLeadFrom;
    }

    public void setReplyUserNicknameFrom(String replyUserNicknameFrom) {
        this.replyUserNicknameFrom = replyUserNicknameFrom == null ? null : replyUserNicknameFrom.trim();
    }

    public void setReplyUserNicknameTo(String replyUserNicknameTo) {
        this.replyUserNicknameTo = replyUserNicknameTo == null ? null : replyUserNicknameTo.trim();
    }

    public void setReplyUserPhotoFrom(String replyUserPhotoFrom) {
        this.replyUserPhotoFrom = replyUserPhotoFrom == null ? null : replyUserPhotoFrom.trim();
    }

    public void setReplyUserPhotoTo(String replyUserPhotoTo) {
        this.replyUserPhotoTo = replyUserPhotoTo == null ? null : replyUserPhotoTo.trim();
    }

    public void setReplyUserTo(String replyUserTo) {
        this.replyUserTo = replyUserTo == null ? null : replyUserTo.trim();
    }
}
