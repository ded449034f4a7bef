/*
 * Holds one mutable record of seven fields with plain accessors and extends only Object. The four
 * String setters trim surrounding whitespace and keep null as null, while createTime, isAi and
 * state are stored as given.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

@SuppressWarnings("all")
public class WorldRoleJoinInfo {
    private Date createTime;
    private Integer isAi;
    private String jid;
    private String roleid;
    private Integer state;
    private String userid;
    private String wid;

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsAi() {
        return isAi;
    }

    public String getJid() {
        return jid;
    }

    public String getRoleid() {
        return roleid;
    }

    public Integer getState() {
        return state;
    }

    public String getUserid() {
        return userid;
    }

    public String getWid() {
        return wid;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsAi(Integer isAi) {
        this.isAi = isAi;
    }

    public void setJid(String jid) {
        // Because of the trim, " j1 " and "j1" are stored identically, so comparisons on getJid
        // never see surrounding blanks.
        this.jid = jid == null ? null : jid.trim();
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid == null ? null : roleid.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWid(String wid) {
        this.wid = wid == null ? null : wid.trim();
    }
}
