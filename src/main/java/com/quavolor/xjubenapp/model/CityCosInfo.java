/*
 * Holds one record pairing two roles, each with identity, intro, nickname and photo, together with
 * the poster's nickname and photo, several ids, state, actionType, autoAgree and two Dates. Fields
 * are filled only through setters and read through getters, and no method checks that values agree
 * with each other. Most String setters trim and pass null through, but setAutoAgree,
 * setRole1Identity, setRole2Identity, setWid and setWorldName store their argument unchanged. It
 * extends IdentityComparable.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class CityCosInfo extends IdentityComparable {
    private String aid;//act话题

    private String cbid;

    private String content;

    private Date createTime;

    private String nickname;

    private String photo;

    private String role1Identity;

    private String role1Intro;

    private String role1Nickname;

    private String role1Photo;

    private String role2Identity;

    private String role2Intro;

    private String role2Nickname;

    private String role2Photo;

    private Integer state;

    private Date updateTime;

    private String userid;

    private String wid;

    private String worksid;
    private String worldName;

    /**
     * Boxed, so null until set; setActionType accepts any Integer, including values outside those
     * listed in the note.
     */
    private Integer actionType;//actionType 0邀请、1回复邀请、2回复回复 

    /**
     * Held as a String, not a number, so a check against it must compare text. Because the setter
     * does not trim, " 1" would not equal "1".
     */
    private String autoAgree;//0不自动同意，1自动同意


    public Integer getActionType() {
        return actionType;
    }

    public String getAid() {
        return aid;
    }

    public String getAutoAgree() {
        return autoAgree;
    }

    public String getCbid() {
        return cbid;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRole1Identity() {
        return role1Identity;
    }

    public String getRole1Intro() {
        return role1Intro;
    }

    public String getRole1Nickname() {
        return role1Nickname;
    }

    public String getRole1Photo() {
        return role1Photo;
    }

    public String getRole2Identity() {
        return role2Identity;
    }

    public String getRole2Intro() {
        return role2Intro;
    }

    public String getRole2Nickname() {
        return role2Nickname;
    }

    public String getRole2Photo() {
        return role2Photo;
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

    public String getWid() {
        return wid;
    }

    public String getWorksid() {
        return worksid;
    }

    public String getWorldName() {
        return worldName;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setAid(String aid) {
        this.aid = aid == null ? null : aid.trim();
    }

    public void setAutoAgree(String autoAgree) {
        this.autoAgree = autoAgree;
    }

    public void setCbid(String cbid) {
        this.cbid = cbid == null ? null : cbid.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    /**
     * Stored as given, unlike the trimmed role1 intro, nickname and photo; role2Identity is
     * handled the same way.
     */
    public void setRole1Identity(String role1Identity) {
        this.role1Identity = role1Identity;
    }

    public void setRole1Intro(String role1Intro) {
        this.role1Intro = role1Intro == null ? null : role1Intro.trim();
    }

    public void setRole1Nickname(String role1Nickname) {
        this.role1Nickname = role1Nickname == null ? null : role1Nickname.trim();
    }

    public void setRole1Photo(String role1Photo) {
        this.role1Photo = role1Photo == null ? null : role1Photo.trim();
    }

    public void setRole2Identity(String role2Identity) {
        this.role2Identity = role2Identity;
    }

    public void setRole2Intro(String role2Intro) {
        this.role2Intro = role2Intro == null ? null : role2Intro.trim();
    }

    public void setRole2Nickname(String role2Nickname) {
        this.role2Nickname = role2Nickname == null ? null : role2Nickname.trim();
    }

    public void setRole2Photo(String role2Photo) {
        this.role2Photo = role2Photo == null ? null : role2Photo.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * updateTime is independent of createTime; nothing here sets it automatically or keeps it
     * later than createTime.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    /**
     * wid is stored untrimmed, so an id with stray spaces will not equal the same id passed
     * through a trimming setter such as setCbid.
     */
    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setWorksid(String worksid) {
        this.worksid = worksid == null ? null : worksid.trim();
    }

    /**
     * worldName is also kept exactly as passed, surrounding spaces included.
     */
    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }
}
