/*
 * Holds one record with an id and a userid, creation, update and expiry dates, and Integer state,
 * lv and isExpire values. Only setId and setUserid trim, keeping null as null; every other setter
 * stores what it receives.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class VipInfo {
    private String id;

    private String userid;

    private Date createTime;

    private Date updateTime;

    private Date expireTime;

    private Integer state;

    private Integer lv;

    /**
     * Stored on its own and never recomputed from expireTime in this class, so the two agree only
     * if callers set both.
     */
    private Integer isExpire;

    public Date getCreateTime() {
        return createTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    public Integer getIsExpire() {
        return isExpire;
    }

    public Integer getLv() {
        return lv;
    }

    public Integer getState() {
        return state;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserid() {
        return userid;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setIsExpire(Integer isExpire) {
        this.isExpire = isExpire;
    }

    public void setLv(Integer lv) {
        this.lv = lv;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
