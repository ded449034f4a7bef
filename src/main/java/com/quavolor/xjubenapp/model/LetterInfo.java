/*
 * Holds one conversation entry between two parties as a mutable bean. The fields without a suffix
 * describe one side (role id, role name and photo, user id, nickname, photo), and the fields
 * ending in "To" mirror them for the other side. It also carries a lidOther id, content, creation
 * and update times, the string codes sayTp and applySta, and the Integer values flag and
 * unreadNum. Trimming is not uniform: some String setters trim their argument and others store it
 * exactly as given.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class LetterInfo extends IdentityComparable {
    private String lid;
    private String rid;
    private String rolePhoto;
    private String roleName;
    private String userid;
    private String ridTo;
    /**
     * The accessors are getRolenameTo and setRolenameTo, so bean tools derive the property name
     * "rolenameTo", not "roleNameTo". The same holds for rolephotoTo.
     */
    private String rolenameTo;
    private String nicknameTo;
    private String useridTo;
    private String rolephotoTo;
    private String lidOther;
    private String photo;
    private String nickname;
    private String photoTo;
    private Date createTime;
    private Date updateTime;
    private String content;
    /**
     * sayTp and applySta are held as Strings, not numbers, and their setters store them untrimmed,
     * so " 1" and "1" stay distinct values.
     */
    private String sayTp;
    private String applySta;
    /**
     * flag and unreadNum are boxed and stay null until set.
     */
    private Integer flag;
    private Integer unreadNum;

    public String getApplySta() {
        return applySta;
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

    public String getLidOther() {
        return lidOther;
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

    public String getRidTo() {
        return ridTo;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public String getRolenameTo() {
        return rolenameTo;
    }

    public String getRolephotoTo() {
        return rolephotoTo;
    }

    public String getSayTp() {
        return sayTp;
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

    public void setApplySta(String applySta) {
        this.applySta = applySta;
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
        // lid, lidOther, content, userid, useridTo, nicknameTo and photoTo are trimmed, with null
        // passed through; " L9 " is stored as "L9".
        this.lid = lid == null ? null : lid.trim();
    }

    public void setLidOther(String lidOther) {
        this.lidOther = lidOther == null ? null : lidOther.trim();
    }

    public void setNickname(String nickname) {
        // Stored untrimmed, while nicknameTo is trimmed, so a nickname "Jo " set here keeps its
        // trailing space but the same text given to setNicknameTo becomes "Jo".
        this.nickname = nickname;
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo == null ? null : nicknameTo.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoTo(String photoTo) {
        this.photoTo = photoTo == null ? null : photoTo.trim();
    }

    public void setRid(String rid) {
        // rid, ridTo, roleName, rolePhoto, rolenameTo, rolephotoTo and photo are also stored as
        // given, so comparing them with trimmed ids such as lid or userid may need an explicit
        // trim.
        this.rid = rid;
    }

    public void setRidTo(String ridTo) {
        this.ridTo = ridTo;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto;
    }

    public void setRolenameTo(String rolenameTo) {
        this.rolenameTo = rolenameTo;
    }

    public void setRolephotoTo(String rolephotoTo) {
        this.rolephotoTo = rolephotoTo;
    }

    public void setSayTp(String sayTp) {
        this.sayTp = sayTp;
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
