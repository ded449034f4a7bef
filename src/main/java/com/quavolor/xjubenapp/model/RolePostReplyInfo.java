/*
 * Data holder with accessors only for one reply. It carries the writer (userid, nickname, photo)
 * and the role they write as (roleId, roleNickname, rolePhoto), the user answered (useridTo,
 * nicknameTo, photoTo), and the reply answered (replyidTo) with its text and role name copied in.
 * Unlike RolePostInfo, it does not extend IdentityComparable.
 */
package com.quavolor.xjubenapp.model;

/**
 * A reply to the role post pid, written as the role roleId. flag 1 answers the post itself, 2 answers
 * the reply replyidTo, whose text and role are kept in contentTo and roleNicknameTo.
 */
public class RolePostReplyInfo {
    /**
     * Shares the name rid with RolePostInfo, but here the writing role is kept in roleId.
     */
    private String rid;
    private String pid;
    private String userid;
    private String nickname;
    private String photo;
    private String content;
    private String roleId;
    private String roleNickname;
    private String rolePhoto;
    private String useridTo;
    private String nicknameTo;
    private String photoTo;
    /**
     * replyidTo, contentTo and roleNicknameTo belong together; they describe the answered reply,
     * not the post.
     */
    private String replyidTo;
    private String contentTo;
    private String roleNicknameTo;
    /**
     * Boxed, so compare it with equals or after a null check; a null flag matches neither 1 nor 2.
     */
    private Integer flag;
    /**
     * Boxed and possibly null when absent, so show it through a null-to-0 step such as
     * MeFragment's count.
     */
    private Integer likeCount;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleNickname() {
        return roleNickname;
    }

    public void setRoleNickname(String roleNickname) {
        this.roleNickname = roleNickname;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo;
    }

    public String getNicknameTo() {
        return nicknameTo;
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo;
    }

    public String getPhotoTo() {
        return photoTo;
    }

    public void setPhotoTo(String photoTo) {
        this.photoTo = photoTo;
    }

    public String getReplyidTo() {
        return replyidTo;
    }

    public void setReplyidTo(String replyidTo) {
        this.replyidTo = replyidTo;
    }

    public String getContentTo() {
        return contentTo;
    }

    public void setContentTo(String contentTo) {
        this.contentTo = contentTo;
    }

    public String getRoleNicknameTo() {
        return roleNicknameTo;
    }

    public void setRoleNicknameTo(String roleNicknameTo) {
        this.roleNicknameTo = roleNicknameTo;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }
}
