/*
 * Data holder with accessors only, grouping three identities: the writer (userid, nickname,
 * photo), the role it is written as (rid, roleNickname, rolePhoto) and the world (wid, worldName,
 * worldPhoto). It extends IdentityComparable and adds no logic of its own.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

/**
 * A post written as the role rid, optionally inside the world wid.
 */
public class RolePostInfo extends IdentityComparable {
    private String pid;
    private String rid;
    private String userid;
    private String nickname;
    private String photo;
    private String roleNickname;
    private String rolePhoto;
    private String content;
    private String wid;
    private String worldName;
    private String worldPhoto;
    /**
     * commentNumber and likeNumber are boxed, so they can be null and need a null-to-0 step, like
     * MeFragment's count, before display or arithmetic.
     */
    private Integer commentNumber;
    private Integer likeNumber;
    /**
     * A primitive, so an absent value reads false; the accessors are isLike and setLike, but JSON
     * mapped by field name uses the key isLike.
     */
    private boolean isLike;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRoleNickname() {
        return roleNickname;
    }

    public void setRoleNickname(String roleNickname) {
        this.roleNickname = roleNickname;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getWorldName() {
        return worldName;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }

    public String getWorldPhoto() {
        return worldPhoto;
    }

    public void setWorldPhoto(String worldPhoto) {
        this.worldPhoto = worldPhoto;
    }

    public Integer getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    public Integer getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(Integer likeNumber) {
        this.likeNumber = likeNumber;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        this.isLike = like;
    }
}
