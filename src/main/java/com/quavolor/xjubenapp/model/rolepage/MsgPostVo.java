/*
 * Holds one posted message as a plain bean: its text, title, picture, author details, world name,
 * creation time and several string ids, each set and read through a matching accessor pair. Any
 * equality or ordering behaviour comes from IdentityComparable, since no method here overrides
 * one.
 */
package com.quavolor.xjubenapp.model.rolepage;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor, with
 * every field null until set.
 */
public class MsgPostVo extends IdentityComparable {

    private String content;
    private String roleNickname;
    private String title;
    private String rolePhoto;
    private String userid;
    /**
     * Date is mutable, and the getter returns the same instance the setter stored. A caller that
     * changes it therefore changes this post's time too.
     */
    private Date createTime;
    private String worldName;
    private String pic;
    private String nid;
    private String rid;
    private String mid;

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getMid() {
        return mid;
    }

    public String getNid() {
        return nid;
    }

    public String getPic() {
        return pic;
    }

    public String getRid() {
        return rid;
    }

    public String getRoleNickname() {
        return roleNickname;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public String getTitle() {
        return title;
    }

    public String getUserid() {
        return userid;
    }

    public String getWorldName() {
        return worldName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoleNickname(String roleNickname) {
        this.roleNickname = roleNickname;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }
}
