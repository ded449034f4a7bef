/*
 * Holds one mutable record of role and world fields, timestamps and flags, and extends
 * IdentityComparable. Seven String setters trim leading and trailing whitespace and pass null
 * through: comeBid, rid, roleIntro, roleName, rolePhoto, userid and wid. The remaining String
 * setters and all non-String setters store their argument as given. Getters return the stored
 * values, so a trimmed field reads back trimmed.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

@SuppressWarnings("all")
public class WorldRoleInfo extends IdentityComparable {
    private String comeBid;
    private Integer comeFrom;
    private Date createTime;
    /**
     * isAi, comeFrom, specialRoleState and state are Integers with no range check, and each is
     * null until set.
     */
    private Integer isAi;
    private String nickname;
    private String originOwner;
    private String photo;
    /**
     * prompt is stored untrimmed, so any surrounding whitespace or line breaks in the passed text
     * are kept.
     */
    private String prompt;
    private String rid;
    private String roleIntro;
    private String roleName;
    private String rolePhoto;
    private String roleSign;
    private Integer specialRoleState;
    private Integer state;
    private String userid;
    private String wid;
    private String worldName;

    public String getComeBid() {
        return comeBid;
    }

    public Integer getComeFrom() {
        return comeFrom;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsAi() {
        return isAi;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOriginOwner() {
        return originOwner;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getRid() {
        return rid;
    }

    public String getRoleIntro() {
        return roleIntro;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public String getRoleSign() {
        return roleSign;
    }

    public Integer getSpecialRoleState() {
        return specialRoleState;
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

    public void setComeBid(String comeBid) {
        // The null check keeps trim from being called on null. A value such as " b1 " is stored as
        // "b1", and an all-blank string is stored as a zero-length string, not as null.
        this.comeBid = comeBid == null ? null : comeBid.trim();
    }

    public void setComeFrom(Integer comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsAi(Integer isAi) {
        this.isAi = isAi;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOriginOwner(String originOwner) {
        this.originOwner = originOwner;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    public void setRoleIntro(String roleIntro) {
        // Unlike roleSign and nickname, roleIntro is trimmed, so text with leading or trailing
        // spaces reads back shorter than it was set.
        this.roleIntro = roleIntro == null ? null : roleIntro.trim();
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName == null ? null : roleName.trim();
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto == null ? null : rolePhoto.trim();
    }

    public void setRoleSign(String roleSign) {
        this.roleSign = roleSign;
    }

    public void setSpecialRoleState(Integer specialRoleState) {
        this.specialRoleState = specialRoleState;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWid(String wid) {
        // wid is trimmed, while worldName below is stored as given.
        this.wid = wid == null ? null : wid.trim();
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }
}
