/*
 * Carries a record of ids, a user's nickname and photo, an isCollect flag and two Dates as plain
 * fields. Every String setter trims its input and maps null to null, so stored strings never carry
 * leading or trailing blanks. It is the base of CityCollectVo, which adds one linked BookCityInfo.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class CityCollectInfo {
    private String bid;

    private String ccid;

    private String cid;

    private Date createTime;

    /**
     * Boxed, so it reads null when never set; no range or set of allowed values is enforced here.
     */
    private Integer isCollect;

    private Date lastTime;

    private String nickname;

    private String photo;

    private String userid;

    public String getBid() {
        return bid;
    }

    public String getCcid() {
        return ccid;
    }

    public String getCid() {
        return cid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsCollect() {
        return isCollect;
    }

    public Date getLastTime() {
        return lastTime;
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

    public void setBid(String bid) {
        this.bid = bid == null ? null : bid.trim();
    }

    public void setCcid(String ccid) {
        this.ccid = ccid == null ? null : ccid.trim();
    }

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsCollect(Integer isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Stores the given Date reference rather than a copy, so lastTime changes if the caller later
     * mutates that object; the same holds for createTime.
     */
    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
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
}
