/*
 * Carries one message record with sender and role display fields, text, ids, state, flag, isRole,
 * a Date and two Long times, plus two boolean status flags. Every String setter trims its input
 * and keeps null as null. The two booleans start false and change only through setMsgSending and
 * setMsgLoss. Nothing ties the two booleans together, so both can be true at once if a caller sets
 * them so. It extends IdentityComparable.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class CityCosMsg extends IdentityComparable {

    /**
     * These are primitive booleans, so they are never null and read false on a fresh object,
     * unlike the boxed fields below.
     */
    private boolean msgSending = false; //消息是否正在发送
    private boolean msgLoss = false; //消息是否发送失败

    private String clientid;

    private String content;

    private Date createTime;

    private Integer flag;

    /**
     * isRole is an Integer rather than a boolean, so it may be null or hold any number; nothing
     * here restricts it to two values.
     */
    private Integer isRole;

    private String mid;

    private String nickname;

    private String photo;

    private String roleIntro;

    private String roleNickname;

    private String rolePhoto;

    /**
     * sendTime and mTime are boxed Longs kept apart from the Date createTime. No conversion
     * between them happens here, and both read null until set.
     */
    private Long sendTime;

    private Integer state;

    private String tid;

    private String userid;

    private Long mTime;

    public String getClientid() {
        return clientid;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getFlag() {
        return flag;
    }

    public Integer getIsRole() {
        return isRole;
    }

    public String getMid() {
        return mid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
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

    public Long getSendTime() {
        return sendTime;
    }

    public Integer getState() {
        return state;
    }

    public String getTid() {
        return tid;
    }

    public String getUserid() {
        return userid;
    }

    public Long getmTime() {
        return mTime;
    }

    /**
     * Boolean getters use the is prefix, so JavaBeans tools expose them as the properties msgLoss
     * and msgSending.
     */
    public boolean isMsgLoss() {
        return msgLoss;
    }

    public boolean isMsgSending() {
        return msgSending;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid == null ? null : clientid.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setIsRole(Integer isRole) {
        this.isRole = isRole;
    }

    public void setMid(String mid) {
        this.mid = mid == null ? null : mid.trim();
    }

    public void setMsgLoss(boolean msgLoss) {
        this.msgLoss = msgLoss;
    }

    public void setMsgSending(boolean msgSending) {
        this.msgSending = msgSending;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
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

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTid(String tid) {
        this.tid = tid == null ? null : tid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setmTime(Long mTime) {
        this.mTime = mTime;
    }
}
