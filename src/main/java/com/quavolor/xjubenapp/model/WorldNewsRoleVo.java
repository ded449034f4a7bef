/*
 * Holds one flat, mutable record: text and image fields, several counters, two timestamps,
 * identifiers, and display fields for two roles and a world. Every setter stores its argument
 * exactly as given, with no trimming and no null check. Every getter returns the stored reference,
 * so the object is filled field by field and read back unchanged. It extends IdentityComparable
 * and adds nothing beyond its fields and their accessors.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

@SuppressWarnings("all")
public class WorldNewsRoleVo extends IdentityComparable {
    /**
     * Like every Integer field here, coin is null until its setter runs, so auto-unboxing a getter
     * result into an int throws NullPointerException on an unset object.
     */
    private Integer coin;
    private Integer commentNumber;
    private String content;
    /**
     * Date is mutable and the getter hands out the stored instance itself, so changing that
     * instance through the getter's result also changes this object.
     */
    private Date createTime;
    private Integer isOpen;
    private String jubenBg;
    private String jubenIntro;
    private String lastContent;
    private Integer likeNumber;

    // 自用参数
    private boolean isLike;
    // 消息回复数
    private Integer msgNum;
    /**
     * nickname sits alongside roleNickname and ownerRoleName as a separate field with its own
     * setter, so filling one never fills the others.
     */
    private String nickname;
    private String nid;
    /**
     * The ownerRole fields mirror the roleId, roleNickname and rolePhoto group below but are set
     * independently, and nothing here keeps the two groups consistent.
     */
    private String ownerRoleId;
    private String ownerRoleName;
    private String ownerRolePhoto;
    private String pic;
    private Integer readNumber;
    private String roleId;
    private String roleIntro;
    private String roleNickname;
    private String rolePhoto;

    /**
     * state, isOpen and worldType are plain Integers with no range check, so their setters accept
     * any value, including null.
     */
    private Integer state;

    private String tag;
    private String title;
    private Date updateTime;
    private String userid;
    /**
     * wid and the worldName, worldPic and worldType fields are independent; setting wid alone
     * leaves the other world fields null.
     */
    private String wid;
    private String worldName;
    private String worldPic;
    private Integer worldType;

    public Integer getCoin() {
        return coin;
    }

    public Integer getCommentNumber() {
        return commentNumber;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public String getJubenBg() {
        return jubenBg;
    }

    public String getJubenIntro() {
        return jubenIntro;
    }

    public String getLastContent() {
        return lastContent;
    }

    public Integer getLikeNumber() {
        return likeNumber;
    }

    public Integer getMsgNum() {
        return msgNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNid() {
        return nid;
    }

    public String getOwnerRoleId() {
        return ownerRoleId;
    }

    public String getOwnerRoleName() {
        return ownerRoleName;
    }

    public String getOwnerRolePhoto() {
        return ownerRolePhoto;
    }

    public String getPic() {
        return pic;
    }

    public Integer getReadNumber() {
        return readNumber;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleIntro() {
        return roleIntro;
    }

    public String getRoleNickname() {
        return roleNickname;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public Integer getState() {
        return state;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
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

    public String getWorldName() {
        return worldName;
    }

    public String getWorldPic() {
        return worldPic;
    }

    public Integer getWorldType() {
        return worldType;
    }

    /**
     * The field is a primitive boolean, so it starts as false rather than null. The JavaBeans
     * accessor pair isLike and setLike exposes it under the property name like, not isLike.
     */
    public boolean isLike() {
        return isLike;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public void setJubenBg(String jubenBg) {
        this.jubenBg = jubenBg;
    }

    public void setJubenIntro(String jubenIntro) {
        this.jubenIntro = jubenIntro;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    /**
     * The assignment needs no this. because the parameter is named like and so does not shadow the
     * field. Renaming the parameter to isLike would turn this line into a self-assignment of the
     * parameter.
     */
    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeNumber(Integer likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setMsgNum(Integer msgNum) {
        this.msgNum = msgNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setOwnerRoleId(String ownerRoleId) {
        this.ownerRoleId = ownerRoleId;
    }

    public void setOwnerRoleName(String ownerRoleName) {
        this.ownerRoleName = ownerRoleName;
    }

    public void setOwnerRolePhoto(String ownerRolePhoto) {
        this.ownerRolePhoto = ownerRolePhoto;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setReadNumber(Integer readNumber) {
        this.readNumber = readNumber;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleIntro(String roleIntro) {
        this.roleIntro = roleIntro;
    }

    public void setRoleNickname(String roleNickname) {
        this.roleNickname = roleNickname;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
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

    public void setWorldPic(String worldPic) {
        this.worldPic = worldPic;
    }

    public void setWorldType(Integer worldType) {
        this.worldType = worldType;
    }
}
