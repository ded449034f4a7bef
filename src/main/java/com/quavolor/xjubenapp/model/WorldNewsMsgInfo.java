/*
 * Holds one message posted under a news item: its id, the role's id, remark, nickname, photo and
 * intro, the user id, time, text, topic and picture, the message and role it answers with that
 * message's text, a comment count, a state, a flag, a send time, a client id and two status flags.
 * It extends IdentityComparable and has only accessors. Setters for mid, rid, userid, content,
 * contentTo, nid, pic, roleIntro, roleNickname and rolePhoto trim non-null input. roleRemark,
 * topic, ridTo, midTo and clientId are stored as passed.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class WorldNewsMsgInfo extends IdentityComparable {
    private String mid;

    private String rid;

    private String roleRemark;

    private String roleNickname;

    private String rolePhoto;

    private String roleIntro;

    private String userid;

    private Date createTime;

    private String content;

    private String nid;

    private String topic;

    private String pic;

    private String ridTo;

    private String midTo;

    private String contentTo;

    private Integer commentNumber;

    private Integer state;

    private Integer flag;

    /**
     * A boxed Long kept apart from createTime; nothing here derives one from the other, so either
     * can be set while the other is null.
     */
    private Long sendTime;

    /**
     * clientId is stored exactly as passed, without trim.
     */
    private String clientId;

    /**
     * Both status flags start false and change only through their setters; nothing here stops
     * msgSending and msgLoss from being true at the same time.
     */
    private boolean msgSending = false;

    private boolean msgLoss = false;

    public String getClientId() {
        return clientId;
    }

    public Integer getCommentNumber() {
        return commentNumber;
    }

    public String getContent() {
        return content;
    }

    public String getContentTo() {
        return contentTo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getFlag() {
        return flag;
    }

    public String getMid() {
        return mid;
    }

    public String getMidTo() {
        return midTo;
    }

    public String getNid() {
        return nid;
    }

    public String getPic() {
        return pic;
    }

    public String getRid() {
        return rid;
    }

    public String getRidTo() {
        return ridTo;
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

    public String getRoleRemark() {
        return roleRemark;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public Integer getState() {
        return state;
    }

    public String getTopic() {
        return topic;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * The is-prefixed getters make bean-based tools see properties named msgLoss and msgSending.
     */
    public boolean isMsgLoss() {
        return msgLoss;
    }

    public boolean isMsgSending() {
        return msgSending;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setContentTo(String contentTo) {
        this.contentTo = contentTo == null ? null : contentTo.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setMid(String mid) {
        this.mid = mid == null ? null : mid.trim();
    }

    /**
     * No trim, while setMid trims, so a midTo of " m1 " would not string-match a message whose mid
     * was set from the same text.
     */
    public void setMidTo(String midTo) {
        this.midTo = midTo;
    }

    public void setMsgLoss(boolean msgLoss) {
        this.msgLoss = msgLoss;
    }

    public void setMsgSending(boolean msgSending) {
        this.msgSending = msgSending;
    }

    public void setNid(String nid) {
        this.nid = nid == null ? null : nid.trim();
    }

    public void setPic(String pic) {
        this.pic = pic == null ? null : pic.trim();
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    /**
     * The same applies here: ridTo is stored as passed, while setRid trims.
     */
    public void setRidTo(String ridTo) {
        this.ridTo = ridTo;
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

    /**
     * roleRemark and topic below are stored as passed, unlike the trimmed roleNickname and
     * roleIntro.
     */
    public void setRoleRemark(String roleRemark) {
        this.roleRemark = roleRemark;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
