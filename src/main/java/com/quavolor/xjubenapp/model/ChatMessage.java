/*
 * Holds one chat message with its sender, role, target and content fields. Several accessor pairs
 * are aliases over one field: Lid, Nid, Tid and Sid all read and write sid; Flag and MsgType share
 * msgType; Clientid and ClientId share clientId; RoleNickname and RoleName share roleName. The
 * aliases differ in one way: the Sid, ClientId and RoleName setters trim, while setLid, setNid,
 * setTid, setClientid and setRoleNickname store the value untouched. Whichever setter runs last
 * decides what every alias returns.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

/**
 * 保存聊天信息
 */
public class ChatMessage extends IdentityComparable {
    private String mid;

    private String userid;

    private Integer msgType;

    private String nickname;

    private String photo;

    private String rolePhoto;

    private String rid;

    private String ridTo;

    private String roleName;

    private String roleRemark;

    private String roleIntro;

    private String clientId;

    /**
     * Boxed Long that stays null until set; this class does not fix its unit.
     */
    private Long mTime;

    /**
     * Example: setSid(" a1 ") then getTid() returns "a1", but setTid(" a1 ") then getSid() returns
     * " a1 " with its spaces.
     */
    private String sid;

    private Integer chatType;

    private String content;

    private String contentTo;

    private String pic;

    private String actionId;

    /**
     * state, chatType, msgType and isRole are boxed Integers with no range check; unboxing an
     * unset one throws NullPointerException.
     */
    private Integer state;

    private Date createTime;

    private String midTo;

    /**
     * Boxed count that stays null until set; nothing here keeps it in step with any list of
     * comments.
     */
    private Integer commentNumber;

    private Integer isRole;

    /**
     * Primitive flags, so they are never null and start as false on a new object; neither is
     * linked to state.
     */
    private boolean msgSending = false;

    private boolean msgLoss = false;

    public String getActionId() {
        return actionId;
    }

    public Integer getChatType() {
        return chatType;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientid() {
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
        return msgType;
    }

    public Integer getIsRole() {
        return isRole;
    }

    public String getLid() {
        return sid;
    }

    public String getMid() {
        return mid;
    }

    public String getMidTo() {
        return midTo;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNid() {
        return sid;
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

    public String getRidTo() {
        return ridTo;
    }

    public String getRoleIntro() {
        return roleIntro;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleNickname() {
        return roleName;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public String getRoleRemark() {
        return roleRemark;
    }

    public String getSid() {
        return sid;
    }

    public Integer getState() {
        return state;
    }

    public String getTid() {
        return sid;
    }

    public String getUserid() {
        return userid;
    }

    public Long getmTime() {
        return mTime;
    }


    /**
     * Returns true only after setMsgLoss(true); no other code in this class sets the flag.
     */
    public boolean isMsgLoss() {
        return msgLoss;
    }

    public boolean isMsgSending() {
        return msgSending;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId == null ? null : actionId.trim();
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId == null ? null : clientId.trim();
    }

    /**
     * setClientid(" x ") stores " x ", while setClientId(" x ") stores "x"; getClientId and
     * getClientid read back whichever was written last.
     */
    public void setClientid(String clientId) {
        this.clientId = clientId;
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setContent(String content) {
        // Trimming removes leading and trailing whitespace from the message text, so a message of
        // only spaces becomes an empty string rather than null.
        this.content = content == null ? null : content.trim();
    }

    public void setContentTo(String contentTo) {
        this.contentTo = contentTo == null ? null : contentTo.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Writes msgType, replacing any value set by setMsgType; there is no separate flag field.
     */
    public void setFlag(Integer flag) {
        this.msgType = flag;
    }

    public void setIsRole(Integer isRole) {
        this.isRole = isRole;
    }

    public void setLid(String lid) {
        this.sid = lid;
    }

    public void setMid(String mid) {
        this.mid = mid == null ? null : mid.trim();
    }

    public void setMidTo(String midTo) {
        this.midTo = midTo == null ? null : midTo.trim();
    }

    public void setMsgLoss(boolean msgLoss) {
        this.msgLoss = msgLoss;
    }

    public void setMsgSending(boolean msgSending) {
        this.msgSending = msgSending;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setNid(String nid) {
        this.sid = nid;
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setPic(String pic) {
        this.pic = pic == null ? null : pic.trim();
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    public void setRidTo(String ridTo) {
        this.ridTo = ridTo == null ? null : ridTo.trim();
    }

    public void setRoleIntro(String roleIntro) {
        this.roleIntro = roleIntro == null ? null : roleIntro.trim();
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName == null ? null : roleName.trim();
    }

    public void setRoleNickname(String roleNickname) {
        // Stores roleName untrimmed, overwriting any trimmed value set by setRoleName.
        this.roleName = roleNickname;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto == null ? null : rolePhoto.trim();
    }

    public void setRoleRemark(String roleRemark) {
        this.roleRemark = roleRemark == null ? null : roleRemark.trim();
    }

    public void setSid(String sid) {
        this.sid = sid == null ? null : sid.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTid(String tid) {
        this.sid = tid;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setmTime(Long mTime) {
        this.mTime = mTime;
    }
}
