/*
 * Holds one like entry as a plain bean without the IdentityComparable parent of the chapter and
 * comment classes. It carries a lid, an actionid with its Integer actionType, a userid and a
 * useridTo, a nickname and photo, a createTime and an isLike value. String setters trim non-null
 * input and pass null through; the other setters store what they receive.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class WorldChapterLikeInfo {
    private String lid;

    /**
     * Meant to be read with actionType, but the class never checks that the two match, so callers
     * must set both.
     */
    private String actionid;

    private Integer actionType;

    private String userid;

    private String useridTo;

    private String nickname;

    private String photo;

    private Date createTime;

    /**
     * Boxed Integer that reads null until set, so it needs a null check before it is treated as a
     * flag.
     */
    private Integer isLike;

    public Integer getActionType() {
        return actionType;
    }

    public String getActionid() {
        return actionid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public String getLid() {
        return lid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUserid() {
        return userid;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid == null ? null : actionid.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public void setLid(String lid) {
        this.lid = lid == null ? null : lid.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo == null ? null : useridTo.trim();
    }
}
