/*
 * Holds one reward record between two users as a mutable bean. userid, nickname and photo describe
 * one user, and useridTo, nicknameTo and photoTo describe the counterpart. It also holds a rid,
 * content, an actionId, a creation Date and the Integer values magic, isdone, actionType and
 * magicSystem. Every String setter trims its argument and passes null through.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class MagicRewardInfo {
    private String rid;
    private String userid;
    private String useridTo;
    private String nickname;
    private String photo;
    private String nicknameTo;
    private String photoTo;
    /**
     * magic, isdone, actionType and magicSystem are boxed and null until set, so unboxing an unset
     * one throws NullPointerException. Nothing here bounds their range.
     */
    private Integer magic;
    /**
     * createTime keeps the Date reference passed in, so later changes to that object show up here.
     */
    private Date createTime;
    private Integer isdone;
    private String content;
    private Integer actionType;
    private String actionId;
    private Integer magicSystem;

    public String getActionId() {
        return actionId;
    }

    public Integer getActionType() {
        return actionType;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsdone() {
        return isdone;
    }

    public Integer getMagic() {
        return magic;
    }

    public Integer getMagicSystem() {
        return magicSystem;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameTo() {
        return nicknameTo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoTo() {
        return photoTo;
    }

    public String getRid() {
        return rid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public void setActionId(String actionId) {
        // actionId is trimmed here, so " a1 " is stored as "a1", whereas LetterMsgInfo stores its
        // actionId untrimmed; matching the two may need a trim.
        this.actionId = actionId == null ? null : actionId.trim();
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsdone(Integer isdone) {
        this.isdone = isdone;
    }

    public void setMagic(Integer magic) {
        this.magic = magic;
    }

    public void setMagicSystem(Integer magicSystem) {
        this.magicSystem = magicSystem;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo == null ? null : nicknameTo.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setPhotoTo(String photoTo) {
        this.photoTo = photoTo == null ? null : photoTo.trim();
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo == null ? null : useridTo.trim();
    }
}
