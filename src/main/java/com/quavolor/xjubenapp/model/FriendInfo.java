/*
 * Mutable record linking two users: userid, nickname, photo and roleId on one side, their *To
 * counterparts on the other, plus fid, a state, a friendFlag and creation and update times. Every
 * String setter trims and keeps null. The Integer and Date setters store values as given. Each
 * side is filled independently, and no method checks that the two sides differ or that either side
 * is internally consistent.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class FriendInfo {

    private String fid;

    /**
     * The *To fields mirror userid, nickname, photo and roleId; filling them in swapped order
     * reverses the recorded direction without any error.
     */
    private String useridTo;

    private String nicknameTo;

    private String userid;

    private String nickname;

    private String photoTo;

    private String photo;

    /**
     * roleIdTo and roleId are trimmed strings with no format check; either may be null.
     */
    private String roleIdTo;

    private String roleId;

    /**
     * state and friendFlag are separate nullable Integers; no method derives one from the other,
     * so callers must set both.
     */
    private Integer state;

    private Integer friendFlag;

    /**
     * Neither time is maintained automatically: updateTime keeps its last set value, and no check
     * keeps it at or after createTime.
     */
    private Date createTime;

    private Date updateTime;

    public String getFid() {
        return fid;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public String getNicknameTo() {
        return nicknameTo;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoTo() {
        return photoTo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRoleIdTo() {
        return roleIdTo;
    }

    public String getRoleId() {
        return roleId;
    }

    public Integer getState() {
        return state;
    }

    public Integer getFriendFlag() {
        return friendFlag;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setFid(String fid) {
        this.fid = fid == null ? null : fid.trim();
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo == null ? null : useridTo.trim();
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo == null ? null : nicknameTo.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhotoTo(String photoTo) {
        this.photoTo = photoTo == null ? null : photoTo.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setRoleIdTo(String roleIdTo) {
        this.roleIdTo = roleIdTo == null ? null : roleIdTo.trim();
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId == null ? null : roleId.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setFriendFlag(Integer friendFlag) {
        this.friendFlag = friendFlag;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
