/*
 * Holds one reply on a news post: the post id, reply id, the user id, nickname and photo, time and
 * text, the target reply's id, nickname, photo, user id and text, a role id, two counts, a state
 * and a flag. It is a plain accessor class. All String setters except setRoleid trim non-null
 * input, and roleid, the Integers and the Date are stored unchanged.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class WorldNewsReplyInfo {
    private String nid;

    private String rid;

    private String nickname;

    private String photo;

    private String userid;

    /**
     * The getter hands back this same Date object, so a caller that mutates it changes this
     * record's time.
     */
    private Date createTime;

    private String content;

    /**
     * The To fields describe the reply being answered; each has its own setter, and nothing checks
     * that they agree with one another.
     */
    private String replyidTo;

    private String nicknameTo;

    private String photoTo;

    private String useridTo;

    private String roleid;

    private String contentTo;

    /**
     * likeCount and replyCount read null until set, so unbox them only after a null check.
     */
    private Integer likeCount;

    private Integer replyCount;

    private Integer state;

    private Integer flag;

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

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameTo() {
        return nicknameTo;
    }

    public String getNid() {
        return nid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoTo() {
        return photoTo;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public String getReplyidTo() {
        return replyidTo;
    }

    public String getRid() {
        return rid;
    }

    public String getRoleid() {
        return roleid;
    }

    public Integer getState() {
        return state;
    }

    public String getUserid() {
        return userid;
    }

    public String getUseridTo() {
        return useridTo;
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

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo == null ? null : nicknameTo.trim();
    }

    public void setNid(String nid) {
        this.nid = nid == null ? null : nid.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setPhotoTo(String photoTo) {
        this.photoTo = photoTo == null ? null : photoTo.trim();
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public void setReplyidTo(String replyidTo) {
        this.replyidTo = replyidTo == null ? null : replyidTo.trim();
    }

    /**
     * For example " r1 " is stored as "r1", and an all-blank value becomes an empty string rather
     * than null.
     */
    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    /**
     * Stored without trim, unlike every other String field in this class, so " x " keeps its
     * spaces.
     */
    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo == null ? null : useridTo.trim();
    }
}
