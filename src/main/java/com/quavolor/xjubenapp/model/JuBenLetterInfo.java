/*
 * Holds one letter entry as a mutable bean that puts the letter's own ids, content and timestamps
 * next to display data: role and user photos, names, a title, a world name and a world picture. It
 * also carries an Integer state, an unread count and a read marker. Every String setter trims its
 * argument and passes null through, while the Date and Integer setters store values as given. No
 * method depends on another or needs to be called first.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class JuBenLetterInfo extends IdentityComparable {
    private String lid;
    private String mid;
    private String rolePhoto;
    private String nickname;
    private String nid;
    private String jubenTitle;
    private String roleName;
    private String wid;
    private String roleid;
    private String worldName;
    private String photo;
    /**
     * userid and roleUserid are kept as two separate user ids, and no code here ties one to the
     * other.
     */
    private String userid;
    private String roleUserid;
    private String worldPic;
    /**
     * Both Date fields keep the reference passed to their setter, so changing that Date object
     * later also changes the value this bean reports.
     */
    private Date createTime;
    private Date updateTime;
    private String content;
    /**
     * state, unreadNum and isRead are boxed Integers that stay null until set, so callers that
     * unbox them must handle null. isRead is numeric rather than boolean, and nothing here limits
     * which values it may hold.
     */
    private Integer state;
    private Integer unreadNum;
    private Integer isRead;


    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public String getJubenTitle() {
        return jubenTitle;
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

    public String getNid() {
        return nid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public String getRoleUserid() {
        return roleUserid;
    }

    public String getRoleid() {
        return roleid;
    }

    public Integer getState() {
        return state;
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

    public String getWid() {
        return wid;
    }

    public String getWorldName() {
        return worldName;
    }

    public String getWorldPic() {
        return worldPic;
    }

    public void setContent(String content) {
        // Trimming covers the whole message body: "  hi\n" becomes "hi", so leading and trailing
        // blanks and line breaks are lost while inner whitespace is kept.
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public void setJubenTitle(String jubenTitle) {
        this.jubenTitle = jubenTitle == null ? null : jubenTitle.trim();
    }

    public void setLid(String lid) {
        // Keys like lid, mid, nid, wid and roleid are trimmed the same way, so " L1" and "L1" end
        // up equal after setting, but a blank key becomes "" and not null.
        this.lid = lid == null ? null : lid.trim();
    }

    public void setMid(String mid) {
        this.mid = mid == null ? null : mid.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setNid(String nid) {
        this.nid = nid == null ? null : nid.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName == null ? null : roleName.trim();
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto == null ? null : rolePhoto.trim();
    }

    public void setRoleUserid(String roleUserid) {
        this.roleUserid = roleUserid == null ? null : roleUserid.trim();
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid == null ? null : roleid.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * unreadNum is stored as given; nothing here checks it for being negative or keeps it in step
     * with isRead.
     */
    public void setUnreadNum(Integer unreadNum) {
        this.unreadNum = unreadNum;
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
        this.worldName = worldName == null ? null : worldName.trim();
    }

    public void setWorldPic(String worldPic) {
        this.worldPic = worldPic == null ? null : worldPic.trim();
    }
}
