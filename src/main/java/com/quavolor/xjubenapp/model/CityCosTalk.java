/*
 * Holds one conversation entry: ids for both sides and for the conversation, names and pictures
 * for both sides and for roles, the last message text and unread count, a topic text, flag, state
 * and two Dates. It is a plain bean with no behaviour beyond its setters. The setters trim Strings
 * and pass null through, except setNpcRid and setTopicContent, which store input as given. It
 * extends IdentityComparable.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class CityCosTalk extends IdentityComparable {
    private String aid;//action ID

    private Date createTime;

    /**
     * The setter accepts any Integer, including null and values outside the codes in the note;
     * nothing here checks them.
     */
    private Integer flag; //0 为NPC 和自己聊天，1为社团内部NPC，2为社团外未申请的NPC，3为社团内部玩家，4为社团外部经申请的NPC，5为社团外部无关联的ID

    private Integer isOk;

    private String lastContent;

    /**
     * Boxed and unchecked, so it can be null, meaning never set, or even negative.
     */
    private Integer lastUnreadCount;

    private String nickname;//本人

    private String nicknameTo;//对方

    private String npcRid; //npc ID,同时也是关联社团的ID

    private String photo;//本人，其实是角色头像

    private String photoTo;//对方

    private String roleNickname;//当前用户

    private String rolePhoto;//对方图片

    private Integer state;

    private String tid;   //这个是和自己的这个对话的ID

    /**
     * Only stored here; this class does not replace useridTo when tidOther is present, so any such
     * swap happens outside it.
     */
    private String tidOther; //这个是对方和自己的这个对话的ID，如果有这个ID那么UserToID就变为对方的ID

    private String topicContent;//Topic 内容

    private Date updateTime;

    private String userid;   //自己的

    private String useridTo;

    private String tName;

    private String tPic;

    public String getAid() {
        return aid;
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

    public Integer getLastUnreadCount() {
        return lastUnreadCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameTo() {
        return nicknameTo;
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

    public String getRoleNickname() {
        return roleNickname;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public Integer getState() {
        return state;
    }

    public String getTid() {
        return tid;
    }

    public String getTidOther() {
        return tidOther;
    }

    public String getTopicContent() {
        return topicContent;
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

    public String gettName() {
        return tName;
    }

    public String gettPic() {
        return tPic;
    }

    public void setAid(String aid) {
        this.aid = aid == null ? null : aid.trim();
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

    public void setLastUnreadCount(Integer lastUnreadCount) {
        this.lastUnreadCount = lastUnreadCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo == null ? null : nicknameTo.trim();
    }

    /**
     * Stored without trimming, so an npcRid with stray spaces will not equal the same id stored
     * through a trimming setter such as setUseridTo.
     */
    public void setNpcRid(String npcRid) {
        this.npcRid = npcRid;
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setPhotoTo(String photoTo) {
        this.photoTo = photoTo == null ? null : photoTo.trim();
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

    public void setTid(String tid) {
        this.tid = tid == null ? null : tid.trim();
    }

    public void setTidOther(String tidOther) {
        this.tidOther = tidOther == null ? null : tidOther.trim();
    }

    /**
     * Topic text is kept exactly as passed, spaces included, unlike lastContent, which is trimmed.
     */
    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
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

    public void settName(String tName) {
        this.tName = tName == null ? null : tName.trim();
    }

    public void settPic(String tPic) {
        this.tPic = tPic == null ? null : tPic.trim();
    }
}
