/*
 * Carries one world record: its id, picture, introduction and name, the creator's id, nickname and
 * photo, a member count, the latest content and its role id, flags, a creation time, an origin and
 * its source id, a type and a state. It extends IdentityComparable and adds nothing beyond getters
 * and setters. Setters for wid, worldPic, worldIntroduce, worldName, userid, nickname, photo and
 * fromBid trim non-null input. setLastContent, setLastRoleId and the Integer and Date setters
 * store the argument unchanged.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class WorldInfo extends IdentityComparable {
    /**
     * 世界id
     */
    private String wid;

    /**
     * 世界介绍图
     */
    private String worldPic;

    /**
     * 世界介绍
     */
    private String worldIntroduce;

    /**
     * 世界名
     */
    private String worldName;

    /**
     * 世界创建者id
     */
    private String userid;

    /**
     * 世界创建者昵称
     */
    private String nickname;

    /**
     * 世界创建者头像
     */
    private String photo;

    /**
     * 角色人数
     */
    private Integer peopleNumber;

    /**
     * 世界最后一条内容
     */
    private String lastContent;

    /**
     * 世界最后一条内容角色id
     */
    private String lastRoleId;

    /**
     * 是否加入
     */
    private Integer joinFlag;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 是否自动加入
     */
    private Integer autoJoinFlag;

    /**
     * 来源
     */
    private Integer comeFrom;

    /**
     * 分享聚本类型来源id
     */
    private String fromBid;

    /**
     * 类型
     */
    private Integer worldType;

    /**
     * 状态
     */
    private Integer state;

    /**
     * autoJoinFlag, joinFlag, comeFrom, worldType and state are boxed Integers with no default, so
     * each getter returns null until its setter runs; unbox them only after a null check.
     */
    public Integer getAutoJoinFlag() {
        return autoJoinFlag;
    }

    public Integer getComeFrom() {
        return comeFrom;
    }

    /**
     * Returns the stored Date reference itself, so changes made to it by the caller show up in
     * this object.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public String getFromBid() {
        return fromBid;
    }

    public Integer getJoinFlag() {
        return joinFlag;
    }

    /**
     * lastContent is returned exactly as it was set, so any surrounding whitespace reaches the
     * caller, unlike the trimmed worldIntroduce.
     */
    public String getLastContent() {
        return lastContent;
    }

    public String getLastRoleId() {
        return lastRoleId;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Null until setPeopleNumber is called, which is not the same as a count of 0.
     */
    public Integer getPeopleNumber() {
        return peopleNumber;
    }

    public String getPhoto() {
        return photo;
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

    public String getWorldIntroduce() {
        return worldIntroduce;
    }

    public String getWorldName() {
        return worldName;
    }

    public String getWorldPic() {
        return worldPic;
    }

    public Integer getWorldType() {
        return worldType;
    }

    public void setAutoJoinFlag(Integer autoJoinFlag) {
        this.autoJoinFlag = autoJoinFlag;
    }

    public void setComeFrom(Integer comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Trims, so " b1 " is stored as "b1" and will match an id that was set without spaces.
     */
    public void setFromBid(String fromBid) {
        this.fromBid = fromBid == null ? null : fromBid.trim();
    }

    public void setJoinFlag(Integer joinFlag) {
        this.joinFlag = joinFlag;
    }

    /**
     * No trim here: " hi " stays " hi ", while setWorldIntroduce would store "hi".
     */
    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    /**
     * Also stored untrimmed, so a role id with stray spaces will not string-equal the trimmed ids
     * held by the other setters.
     */
    public void setLastRoleId(String lastRoleId) {
        this.lastRoleId = lastRoleId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPeopleNumber(Integer peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    /**
     * Trimming makes " w1 " and "w1" store the same id; a blank string becomes an empty id, not
     * null.
     */
    public void setWid(String wid) {
        this.wid = wid == null ? null : wid.trim();
    }

    public void setWorldIntroduce(String worldIntroduce) {
        this.worldIntroduce = worldIntroduce == null ? null : worldIntroduce.trim();
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName == null ? null : worldName.trim();
    }

    public void setWorldPic(String worldPic) {
        this.worldPic = worldPic == null ? null : worldPic.trim();
    }

    public void setWorldType(Integer worldType) {
        this.worldType = worldType;
    }
}
