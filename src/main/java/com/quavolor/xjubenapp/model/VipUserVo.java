/*
 * Bundles a userid, nickname and photo with an expiry date and an isExpire value; the setters
 * store each argument untouched. isExpire is its own field, not computed from expireTime, so
 * callers must keep the two in agreement.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class VipUserVo {
    private String userid;

    private String nickname;

    private String photo;

    private Date expireTime;

    private Integer isExpire;

    public Date getExpireTime() {
        return expireTime;
    }

    public Integer getIsExpire() {
        return isExpire;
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

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public void setIsExpire(Integer isExpire) {
        this.isExpire = isExpire;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
