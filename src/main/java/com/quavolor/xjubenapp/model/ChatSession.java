/*
 * Holds one chat session row: fields for a user and role, matching ...To fields for the other
 * party, the last message preview, unread counters and session settings. Each field is independent
 * and is set only through its setter; no method derives one field from another. Most String
 * setters trim and keep null as null, while setContent, setLid, setTid, setRolenameTo and
 * setRolephotoTo store values untouched. Integer and Date fields are stored as given and may be
 * null.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

/**
 * 保存聊天会话
 */
public class ChatSession extends IdentityComparable {
    private String sid;

    private String userid;

    private String useridTo;

    private String rid;

    private String ridTo;

    private String npcRid;

    /**
     * npcFlag, sessionMode, chatType, flag, isOk, state, applyStatus and sayTp are boxed Integers
     * with no range check; an unset one is null, and unboxing it throws NullPointerException.
     */
    private Integer npcFlag;

    /**
     * Trimmed on set, so a preview of only spaces is stored as an empty string.
     */
    private String lastContent;

    private String lastPic;

    private String roleName;

    private String rolePhoto;

    /**
     * roleNameTo and rolenameTo are two separate fields whose names differ only in letter case,
     * each with its own getter and setter; setting one leaves the other unchanged.
     */
    private String roleNameTo;

    /**
     * Likewise, rolePhotoTo and rolephotoTo are distinct, so getRolePhotoTo never returns a value
     * given to setRolephotoTo.
     */
    private String rolePhotoTo;

    private String photo;

    private String nickname;

    private String photoTo;

    private String nicknameTo;

    /**
     * unreadNum and lastUnreadCount are separate counters; nothing here updates one from the other
     * or resets either.
     */
    private Integer unreadNum;

    /**
     * lid and tid are plain fields here, unlike ChatMessage, where the Lid and Tid accessors alias
     * sid; setLid and setTid here do not touch sid.
     */
    private String lid;

    private Integer lastUnreadCount;

    private Integer sessionMode;

    /**
     * Trimmed on set; nothing here ties it to sessionMode.
     */
    private String sessionOtherId;

    private String chatTitle;

    private String chatPic;

    private Integer chatType;

    /**
     * Trimmed on set; this class does not check it against any other record.
     */
    private String refId;

    private Integer flag;

    private Integer isOk;

    /**
     * The Date setters keep the caller's object, so mutating that Date later also changes what
     * getUpdateTime and getCreateTime return.
     */
    private Date updateTime;

    private Date createTime;

    private String tid;

    /**
     * setContent keeps this text as passed, surrounding whitespace included, while lastContent is
     * trimmed.
     */
    private String content;

    private Integer state;

    private Integer applyStatus;

    /**
     * Set without trimming, unlike setRoleNameTo. For example, setRolenameTo(" A ") keeps " A ",
     * while setRoleNameTo(" A ") stores "A" in the other field.
     */
    private String rolenameTo;

    private String rolephotoTo;

    private Integer sayTp;

    public Integer getApplyStatus() {
        return applyStatus;
    }

    public String getChatPic() {
        return chatPic;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public Integer getChatType() {
        return chatType;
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

    public Integer getIsOk() {
        return isOk;
    }

    public String getLastContent() {
        return lastContent;
    }

    public String getLastPic() {
        return lastPic;
    }

    public Integer getLastUnreadCount() {
        return lastUnreadCount;
    }

    public String getLid() {
        return lid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameTo() {
        return nicknameTo;
    }

    public Integer getNpcFlag() {
        return npcFlag;
    }

    public String getNpcRid() {
        return npcRid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoTo() {
        return photoTo;
    }

    public String getRefId() {
        return refId;
    }

    public String getRid() {
        return rid;
    }

    public String getRidTo() {
        return ridTo;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleNameTo() {
        return roleNameTo;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public String getRolePhotoTo() {
        return rolePhotoTo;
    }

    /**
     * Returns the field spelled with a lower-case n, which stays null unless setRolenameTo was
     * called, even when setRoleNameTo was.
     */
    public String getRolenameTo() {
        return rolenameTo;
    }

    public String getRolephotoTo() {
        return rolephotoTo;
    }

    public Integer getSayTp() {
        return sayTp;
    }

    public Integer getSessionMode() {
        return sessionMode;
    }

    public String getSessionOtherId() {
        return sessionOtherId;
    }

    public String getSid() {
        return sid;
    }

    public Integer getState() {
        return state;
    }

    public String getTid() {
        return tid;
    }

    public Integer getUnreadNum() {
        return unreadNum;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserid() {
        return userid;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setChatPic(String chatPic) {
        this.chatPic = chatPic == null ? null : chatPic.trim();
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle == null ? null : chatTitle.trim();
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setIsOk(Integer isOk) {
        this.isOk = isOk;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent == null ? null : lastContent.trim();
    }

    public void setLastPic(String lastPic) {
        this.lastPic = lastPic == null ? null : lastPic.trim();
    }

    public void setLastUnreadCount(Integer lastUnreadCount) {
        this.lastUnreadCount = lastUnreadCount;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo == null ? null : nicknameTo.trim();
    }

    public void setNpcFlag(Integer npcFlag) {
        this.npcFlag = npcFlag;
    }

    public void setNpcRid(String npcRid) {
        this.npcRid = npcRid == null ? null : npcRid.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setPhotoTo(String photoTo) {
        this.photoTo = photoTo == null ? null : photoTo.trim();
    }

    public void setRefId(String refId) {
        this.refId = refId == null ? null : refId.trim();
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    public void setRidTo(String ridTo) {
        this.ridTo = ridTo == null ? null : ridTo.trim();
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName == null ? null : roleName.trim();
    }

    public void setRoleNameTo(String roleNameTo) {
        this.roleNameTo = roleNameTo == null ? null : roleNameTo.trim();
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto == null ? null : rolePhoto.trim();
    }

    public void setRolePhotoTo(String rolePhotoTo) {
        this.rolePhotoTo = rolePhotoTo == null ? null : rolePhotoTo.trim();
    }

    public void setRolenameTo(String rolenameTo) {
        this.rolenameTo = rolenameTo;
    }

    public void setRolephotoTo(String rolephotoTo) {
        this.rolephotoTo = rolephotoTo;
    }

    public void setSayTp(Integer sayTp) {
        this.sayTp = sayTp;
    }

    public void setSessionMode(Integer sessionMode) {
        this.sessionMode = sessionMode;
    }

    public void setSessionOtherId(String sessionOtherId) {
        this.sessionOtherId = sessionOtherId == null ? null : sessionOtherId.trim();
    }

    public void setSid(String sid) {
        this.sid = sid == null ? null : sid.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setUnreadNum(Integer unreadNum) {
        this.unreadNum = unreadNum;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo == null ? null : useridTo.trim();
    }
}
