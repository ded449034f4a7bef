/*
 * Holds one reply record as plain mutable fields: an id, the author's user id, nickname and photo
 * with a time and text, the same data for the target the reply answers, two counters and two
 * Integer markers. Every String setter stores null unchanged and otherwise stores the value with
 * outer whitespace removed by String.trim, so getters return the trimmed form. Date and Integer
 * setters store the argument as given, and no method checks ranges or how fields relate.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class WorldChapterReplyInfo {
    private String commentid;

    private String rid;

    private String nickname;

    private String photo;

    private String userid;

    /**
     * The getter hands back this same Date reference, so a caller that mutates the returned Date
     * also changes the value held here.
     */
    private Date createTime;

    private String content;

    /**
     * The fields ending in To are filled by their own setters, independent of the author fields
     * above, so nothing here keeps the two groups consistent.
     */
    private String replyidTo;

    private String nicknameTo;

    private String photoTo;

    private String useridTo;

    private String contentTo;

    /**
     * likeCount and replyCount are boxed Integers that read null, not 0, until their setters run,
     * so callers must check for null before doing arithmetic.
     */
    private Integer likeCount;

    private Integer replyCount;

    private Integer state;

    private Integer flag;

    public String getCommentid() {
        return commentid;
    }

    public String getContent() {
        return content;
    }

    public String getContentTo() {
        return contentTo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getFlag() {
        return flag;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameTo() {
        return nicknameTo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoTo() {
        return photoTo;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public String getReplyidTo() {
        return replyidTo;
    }

    public String getRid() {
        return rid;
    }

    public Integer getState() {
        return state;
    }

    public String getUserid() {
        return userid;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public void setCommentid(String commentid) {
        // For example " c1 " is stored and later returned as "c1", and an all-blank string becomes
        // an empty string rather than null.
        this.commentid = commentid == null ? null : commentid.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setContentTo(String contentTo) {
        this.contentTo = contentTo == null ? null : contentTo.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo == null ? null : nicknameTo.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setPhotoTo(String photoTo) {
        this.photoTo = photoTo == null ? null : photoTo.trim();
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public void setReplyidTo(String replyidTo) {
        this.replyidTo = replyidTo == null ? null : replyidTo.trim();
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo == null ? null : useridTo.trim();
    }
}
