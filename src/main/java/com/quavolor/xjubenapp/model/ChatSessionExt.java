/*
 * Holds extra descriptive data for a session, keyed by sid: titles and intro text, owner role
 * details, references, flags and counters. Every String setter trims and keeps null as null;
 * Integer and Date setters store values as given. Nothing here links it to a ChatSession row.
 * ChatSessionDetailVo pairs the two, and matching their sid values is left to the caller.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

/**
 * 会话表拓展信息
 */
public class ChatSessionExt extends IdentityComparable {
    private String sid;

    private String worldName;

    private String title;

    private String jubenIntro;

    private String ownerRoleName;

    private String ownerRolePhoto;

    private String pic;

    private String topicContent;

    private String content;

    /**
     * sessionFlag, chatType and isOpen are boxed Integers with no range check; unset ones are
     * null, and unboxing them throws NullPointerException.
     */
    private Integer sessionFlag;

    /**
     * ownerRoleId is held apart from ownerRoleName and ownerRolePhoto; setting the id does not
     * fill in the name or photo.
     */
    private String ownerRoleId;

    private String refWid;

    /**
     * refWid and refNid are trimmed on set; this class does not check them against any other
     * record.
     */
    private String refNid;

    private Integer chatType;

    private String jubenBg;

    private String roleIntro;

    /**
     * tag is one trimmed String; this class does not split or parse it.
     */
    private String tag;

    private Integer isOpen;

    /**
     * coin and weight are stored as given, so negative values are accepted here.
     */
    private Integer coin;

    private Integer weight;

    /**
     * commentNumber, likeNumber and readNumber have no increment method, so raising a count means
     * reading it, adding and setting it back, e.g. getLikeNumber() gives 4, then setLikeNumber(5).
     * A null count must be handled before adding.
     */
    private Integer commentNumber;

    private Integer likeNumber;

    private Integer readNumber;

    /**
     * Only a creation time is kept here; there is no update time field.
     */
    private Date createTime;

    public Integer getChatType() {
        return chatType;
    }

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

    public Integer getLikeNumber() {
        return likeNumber;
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

    public String getRefNid() {
        return refNid;
    }

    public String getRefWid() {
        return refWid;
    }

    public String getRoleIntro() {
        return roleIntro;
    }

    public Integer getSessionFlag() {
        return sessionFlag;
    }

    public String getSid() {
        return sid;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public Integer getWeight() {
        return weight;
    }

    public String getWorldName() {
        return worldName;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setContent(String content) {
        // Trimming also strips leading and trailing whitespace from long text such as content and
        // jubenIntro, so a body of only spaces becomes an empty string.
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public void setJubenBg(String jubenBg) {
        this.jubenBg = jubenBg == null ? null : jubenBg.trim();
    }

    public void setJubenIntro(String jubenIntro) {
        this.jubenIntro = jubenIntro == null ? null : jubenIntro.trim();
    }

    public void setLikeNumber(Integer likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setOwnerRoleId(String ownerRoleId) {
        this.ownerRoleId = ownerRoleId == null ? null : ownerRoleId.trim();
    }

    public void setOwnerRoleName(String ownerRoleName) {
        this.ownerRoleName = ownerRoleName == null ? null : ownerRoleName.trim();
    }

    public void setOwnerRolePhoto(String ownerRolePhoto) {
        this.ownerRolePhoto = ownerRolePhoto == null ? null : ownerRolePhoto.trim();
    }

    public void setPic(String pic) {
        this.pic = pic == null ? null : pic.trim();
    }

    public void setReadNumber(Integer readNumber) {
        this.readNumber = readNumber;
    }

    public void setRefNid(String refNid) {
        this.refNid = refNid == null ? null : refNid.trim();
    }

    public void setRefWid(String refWid) {
        this.refWid = refWid == null ? null : refWid.trim();
    }

    public void setRoleIntro(String roleIntro) {
        this.roleIntro = roleIntro == null ? null : roleIntro.trim();
    }

    public void setSessionFlag(Integer sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public void setSid(String sid) {
        this.sid = sid == null ? null : sid.trim();
    }

    public void setTag(String tag) {
        this.tag = tag == null ? null : tag.trim();
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent == null ? null : topicContent.trim();
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName == null ? null : worldName.trim();
    }
}
