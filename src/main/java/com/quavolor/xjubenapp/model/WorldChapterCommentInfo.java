/*
 * Holds one comment as a bean extending IdentityComparable: a cid and a wcid, the author's userid,
 * nickname and photo, the content, createTime, reply and like counts and a state. String setters
 * trim non-null input and pass null through; counts, state and the date are stored as given.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class WorldChapterCommentInfo extends IdentityComparable {
    private String cid;

    private String wcid;

    private String userid;

    private String nickname;

    private String photo;

    /**
     * setContent trims leading and trailing newlines as well as spaces, so "\n hi \n" is stored as
     * "hi", and text that is only whitespace becomes empty, not null.
     */
    private String content;

    private Date createTime;

    /**
     * replyNumber and likeNumber are stored counts, not computed from any list here; they change
     * only through their setters and read null until set.
     */
    private Integer replyNumber;

    private Integer likeNumber;

    private Integer state;

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getLikeNumber() {
        return likeNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getReplyNumber() {
        return replyNumber;
    }

    public Integer getState() {
        return state;
    }

    public String getUserid() {
        return userid;
    }

    public String getWcid() {
        return wcid;
    }

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setLikeNumber(Integer likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setReplyNumber(Integer replyNumber) {
        this.replyNumber = replyNumber;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWcid(String wcid) {
        this.wcid = wcid == null ? null : wcid.trim();
    }
}
