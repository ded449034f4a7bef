/*
 * Holds one mutable record of text, identifiers, counters and a timestamp. Every String setter
 * trims leading and trailing whitespace and lets null through, while the Integer setters and
 * setCreateTime store their argument as given.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

@SuppressWarnings("all")
public class WorldRoleMsgCommentInfo {
    private String cid;
    /**
     * content and contentTo form a pair, as do nickname and nicknameTo, and userid and useridTo.
     * Each field of a pair has its own setter, and neither is derived from the other.
     */
    private String content;
    private String contentTo;
    private Date createTime;
    /**
     * flag, likeNumber and state are Integers with no range check and stay null until set, so
     * unboxing an unset one throws NullPointerException.
     */
    private Integer flag;
    private Integer likeNumber;
    private String mid;
    private String nickname;
    private String nicknameTo;
    private String nid;
    private String photo;
    private Integer state;
    private String userid;
    private String useridTo;

    public String getCid() {
        return cid;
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

    public Integer getLikeNumber() {
        return likeNumber;
    }

    public String getMid() {
        return mid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameTo() {
        return nicknameTo;
    }

    public String getNid() {
        return nid;
    }

    public String getPhoto() {
        return photo;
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

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    public void setContent(String content) {
        // Trimming applies to free text too: a value that starts or ends with spaces or line
        // breaks loses them, so "hi \n" reads back as "hi".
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

    public void setLikeNumber(Integer likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setMid(String mid) {
        this.mid = mid == null ? null : mid.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo == null ? null : nicknameTo.trim();
    }

    public void setNid(String nid) {
        this.nid = nid == null ? null : nid.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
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
