/*
 * Mutable holder for one reply record: ids for the record, its author and its target, the reply
 * text, counters and a flag, and the target side's nickname, photo and content. Each field has one
 * getter and one setter. The String setters trim leading and trailing whitespace and pass null
 * through unchanged. The Integer and Date setters store exactly what they receive. Nothing is
 * validated or derived, so callers may fill the fields in any order, and unset fields read back as
 * null.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class CityReplyInfo {
    private String cid;

    private String replyIdTo;

    private String rid;

    private String userid;

    /**
     * state, likeCount, replyFlag and replyCount are boxed Integers, so each stays null until set;
     * unboxing one into an int before it is set throws a NullPointerException.
     */
    private Integer state;

    /**
     * The getter and setter hand over the same Date object without copying, so mutating the Date a
     * caller passed in or got back also changes this record.
     */
    private Date createTime;

    private String content;

    private Integer likeCount;

    private String nickname;

    private String photo;

    private Integer replyFlag;

    private Integer replyCount;

    /**
     * The *To fields are filled independently of userid, nickname and photo; no method here checks
     * that they describe a different or consistent user.
     */
    private String useridTo;

    private String nicknameTo;

    private String photoTo;

    private String replyContentTo;

    public String getCid() {
        return cid;
    }

    public String getReplyIdTo() {
        return replyIdTo;
    }

    public String getRid() {
        return rid;
    }

    public String getUserid() {
        return userid;
    }

    public Integer getState() {
        return state;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getReplyFlag() {
        return replyFlag;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public String getNicknameTo() {
        return nicknameTo;
    }

    public String getPhotoTo() {
        return photoTo;
    }

    public String getReplyContentTo() {
        return replyContentTo;
    }

    public void setCid(String cid) {
        // Example: " c12 " is stored as "c12". A value made only of spaces becomes a zero-length
        // string, not null, so a null check alone does not catch blank input.
        this.cid = cid == null ? null : cid.trim();
    }

    public void setReplyIdTo(String replyIdTo) {
        this.replyIdTo = replyIdTo == null ? null : replyIdTo.trim();
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setReplyFlag(Integer replyFlag) {
        this.replyFlag = replyFlag;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo == null ? null : useridTo.trim();
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo == null ? null : nicknameTo.trim();
    }

    public void setPhotoTo(String photoTo) {
        this.photoTo = photoTo == null ? null : photoTo.trim();
    }

    public void setReplyContentTo(String replyContentTo) {
        this.replyContentTo = replyContentTo == null ? null : replyContentTo.trim();
    }
}
