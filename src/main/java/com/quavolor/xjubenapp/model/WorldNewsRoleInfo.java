/*
 * Holds one role-centred news record: ids for the item, world and role, the user's id and
 * nickname, the world name, the role's nickname, photo and intro, a state, creation and update
 * times, text, counters, juben intro and background, the owner role's name, photo and id, an npc
 * rid, a tag, a title, the last content, a read count and a like marker. It extends
 * IdentityComparable and contains only accessors. Only setNid, setWid, setRoleId, setUserid,
 * setContent, setRoleIntro, setRoleNickname and setRolePhoto trim non-null input. Every other
 * String setter, including setNickname, stores the value as passed.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class WorldNewsRoleInfo extends IdentityComparable {
    private String nid;

    private String wid;

    private String roleId;

    private String userid;

    private String nickname;

    private String worldName;

    private String roleNickname;

    private String rolePhoto;

    private String roleIntro;

    private Integer state;

    /**
     * createTime and updateTime are set separately; no setter touches updateTime, so it stays null
     * or keeps its old value unless the caller sets it.
     */
    private Date createTime;

    private Date updateTime;

    private String content;

    private Integer likeNumber;

    private Integer commentNumber;

    private String jubenIntro;

    private String jubenBg;

    private String ownerRoleName;

    private String ownerRolePhoto;

    /**
     * Despite the is prefix, this is a nullable Integer with getIsOpen/setIsOpen accessors, not a
     * boolean property, and it reads null until set.
     */
    private Integer isOpen;

    /**
     * ownerRoleId and npcRid are stored untrimmed, while roleId is trimmed, so comparing them with
     * roleId can fail on stray spaces.
     */
    private String ownerRoleId;

    private String npcRid;

    private String tag;

    private String title;

    private String lastContent;

    /**
     * readNumber, likeNumber and commentNumber are boxed counters that read null, not 0, until
     * set.
     */
    private Integer readNumber;

    /**
     * Starts false and is a primitive, so isLike() never returns null; bean tools see the property
     * as like.
     */
    private boolean isLike = false;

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

    public String getNickname() {
        return nickname;
    }

    public String getNid() {
        return nid;
    }

    public String getNpcRid() {
        return npcRid;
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

    public boolean isLike() {
        return isLike;
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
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
     * Only flips the marker; likeNumber is left as it is, so the caller must update the count
     * separately.
     */
    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeNumber(Integer likeNumber) {
        this.likeNumber = likeNumber;
    }

    /**
     * Stored as passed: " a " stays " a ", while setRoleNickname would trim it.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNid(String nid) {
        this.nid = nid == null ? null : nid.trim();
    }

    public void setNpcRid(String npcRid) {
        this.npcRid = npcRid;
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

    public void setReadNumber(Integer readNumber) {
        this.readNumber = readNumber;
    }

    /**
     * Trims, so " r1 " becomes "r1"; ownerRoleId and npcRid get no such treatment.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId == null ? null : roleId.trim();
    }

    public void setRoleIntro(String roleIntro) {
        this.roleIntro = roleIntro == null ? null : roleIntro.trim();
    }

    public void setRoleNickname(String roleNickname) {
        this.roleNickname = roleNickname == null ? null : roleNickname.trim();
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto == null ? null : rolePhoto.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * tag, title, jubenBg, jubenIntro and lastContent are all stored exactly as given, with no
     * trim.
     */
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
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWid(String wid) {
        this.wid = wid == null ? null : wid.trim();
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }
}
