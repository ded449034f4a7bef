/*
 * Holds one like record: its id, an action type and action id, the role and user who made it with
 * a nickname and photo, a target user id, a creation time, a flag and a like marker. It is a plain
 * accessor class. Every String setter except setRoleid trims non-null input, and the Integer and
 * Date setters store their argument unchanged.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class WorldNewsLikeInfo {
    private String lid;

    private Integer actionType;

    private String actionid;

    private String roleid;

    private String userid;

    private String nickname;

    private String photo;

    private String useridTo;

    private Date createTime;

    private Integer flag;

    /**
     * Unlike the boolean isLike in the news models, this is a nullable Integer, so it can be unset
     * as well as hold any number; getIsLike returns it boxed.
     */
    private Integer isLike;

    public Integer getActionType() {
        return actionType;
    }

    public String getActionid() {
        return actionid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getFlag() {
        return flag;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public String getLid() {
        return lid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid == null ? null : actionid.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public void setLid(String lid) {
        this.lid = lid == null ? null : lid.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    /**
     * roleid is stored untrimmed, while actionid, lid, userid and useridTo are trimmed, so
     * comparing roleid with a trimmed id can fail on stray spaces.
     */
    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo == null ? null : useridTo.trim();
    }
}
