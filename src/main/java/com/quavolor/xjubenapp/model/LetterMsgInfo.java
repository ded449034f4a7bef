/*
 * Holds one message as a mutable bean: mid, lid and rid ids, content, a picture string, an Integer
 * flag, a client id, sender user and role display data, a creation Date, a Long sendTime and an
 * actionId. It also has two boolean flags, msgSending and msgLoss, that start false and change
 * only through their setters. Most String setters trim, but actionId, rid, roleName and rolePhoto
 * are stored as given.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class LetterMsgInfo extends IdentityComparable {
    private String mid;
    private String lid;
    private String rid;
    private Date createTime;
    private String content;
    private String pic;
    private Integer flag;
    private String clientid;
    private String userid;
    private String rolePhoto;
    private String roleName;
    private String nickname;
    private String photo;
    /**
     * sendTime is a Long kept apart from createTime; it is null until set, and nothing here
     * converts between the two.
     */
    private Long sendTime;
    private String actionId;

    /**
     * These are primitive booleans initialised to false, so they are never null and read false
     * until setMsgSending or setMsgLoss is called. Nothing here stops both from being true at
     * once.
     */
    private boolean msgSending = false;
    private boolean msgLoss = false;

    public String getActionId() {
        return actionId;
    }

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

    public String getLid() {
        return lid;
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

    public String getPic() {
        return pic;
    }

    public String getRid() {
        return rid;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * The boolean getters use the "is" prefix, so bean tools derive the property names "msgLoss"
     * and "msgSending".
     */
    public boolean isMsgLoss() {
        return msgLoss;
    }

    public boolean isMsgSending() {
        return msgSending;
    }

    public void setActionId(String actionId) {
        // actionId is stored untrimmed, unlike clientid and the ids mid and lid, so " a1" and "a1"
        // are kept as different values.
        this.actionId = actionId;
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

    public void setLid(String lid) {
        this.lid = lid == null ? null : lid.trim();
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

    public void setPic(String pic) {
        // pic is trimmed with null passed through, so a blank value becomes "" rather than null.
        this.pic = pic == null ? null : pic.trim();
    }

    public void setRid(String rid) {
        // rid, roleName and rolePhoto are stored as given, while nickname and photo are trimmed; a
        // value with trailing spaces keeps them only in the untrimmed fields.
        this.rid = rid;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
