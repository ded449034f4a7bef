/*
 * Holds one record of userid, useridTo, actionid with its actionType, an isLike flag, nickname,
 * photo, lid and a creation Date. Every String setter trims its argument and maps null to null,
 * while the Integers and the Date are stored as given.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class CityLikeInfo {
    private Integer actionType;

    private String actionid;

    private Date createTime;

    /**
     * isLike is an Integer, not a boolean, so it can be null or any number; this class does not
     * limit it to two states.
     */
    private Integer isLike;

    private String lid;

    private String nickname;

    private String photo;

    private String userid;

    /**
     * Nothing here requires useridTo to differ from userid or to be set at all.
     */
    private String useridTo;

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

    /**
     * Trims its input, so " a1 " and "a1" store the same lid.
     */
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
