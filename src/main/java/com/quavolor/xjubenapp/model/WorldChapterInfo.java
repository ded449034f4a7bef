/*
 * Holds one chapter as a bean extending IdentityComparable: a cid and a wid, the author's userid,
 * nickname and photo, a title and content, comment and like counts, creation and update times, a
 * state and a worldName. Every String setter except setWorldName trims non-null input and keeps
 * null as null, while setWorldName stores its argument untouched. Counts, state and dates are
 * stored as given, and no field is linked to another.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class WorldChapterInfo extends IdentityComparable {
    private String cid;

    private String wid;

    private String userid;

    private String title;

    private String content;

    /**
     * Boxed Integer that reads null until set; it is a stored number, not derived from any comment
     * objects.
     */
    private Integer commentNumber;

    private Integer likeNumber;

    private Date createTime;

    private Date updateTime;

    private String nickname;

    private String photo;

    private Integer state;

    /**
     * Set without trimming, so " Realm " keeps its spaces, whereas setTitle(" Realm ") would store
     * "Realm".
     */
    private String worldName;

    public String getCid() {
        return cid;
    }

    public Integer getCommentNumber() {
        return commentNumber;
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

    public Integer getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserid() {
        return userid;
    }

    public String getWid() {
        return wid;
    }

    public String getWorldName() {
        return worldName;
    }

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    /**
     * trim() removes every leading and trailing character at or below the space character,
     * newlines included, so indentation before the first line of text is lost.
     */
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

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWid(String wid) {
        this.wid = wid == null ? null : wid.trim();
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }
}
