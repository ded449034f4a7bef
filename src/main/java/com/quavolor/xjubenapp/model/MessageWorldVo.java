/*
 * Holds one notice about a world: the user and role ids, the world's id, name and picture, a jid,
 * the role's name and picture, a creation date and an Integer state. The class only stores values:
 * each getter returns exactly what its setter received, and no field has an initial value, so any
 * member never set reads as null.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class MessageWorldVo {
    private String userid;//用户id
    private String roleid;
    private String wid;//世界id
    private String jid;
    private String worldPhoto;//世界头像
    private String worldName;//世界名称
    private String rolePhoto;//角色头像
    private String roleNickname;//角色名称
    private Date createTime;//创建日期
    /**
     * Boxed, so an unset state reads as null rather than 0; switching on it or unboxing it before
     * a null check throws NullPointerException.
     */
    private Integer state;

    public Date getCreateTime() {
        return createTime;
    }

    public String getJid() {
        return jid;
    }

    public String getRoleNickname() {
        return roleNickname;
    }

    public String getRolePhoto() {
        return rolePhoto;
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

    public String getWorldName() {
        return worldName;
    }

    public String getWorldPhoto() {
        return worldPhoto;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setRoleNickname(String roleNickname) {
        this.roleNickname = roleNickname;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }

    public void setWorldPhoto(String worldPhoto) {
        this.worldPhoto = worldPhoto;
    }
}
