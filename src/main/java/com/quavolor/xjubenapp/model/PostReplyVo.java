/*
 * Carries one reply as shown to readers: its own content, author, role fields, counts and time. A
 * second set of To-suffixed fields describes the reply, user and content it answers. Every setter
 * stores its argument unchanged, with no trimming, unlike the trimming setters of ReplyInfo.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class PostReplyVo {
    private String nid;
    private String content;
    /**
     * likeCount and replyCount are boxed and null until set, so arithmetic on them needs a null
     * check first, or unboxing throws NullPointerException.
     */
    private Integer likeCount;
    private String userid;
    private String photo;
    private String nickname;
    private String roleid;
    private String roleSign;
    /**
     * The To-suffixed fields replyidTo, useridTo, photoTo, nicknameTo and contentTo describe the
     * target of this reply and are independent of the author fields above; setting one does not
     * fill any other.
     */
    private String replyidTo;
    private String useridTo;
    private String photoTo;
    private String nicknameTo;
    /**
     * title, state, title1Value and flag are stored as given; this class checks no range or
     * allowed values for them.
     */
    private String title;
    private Integer state;
    private Integer title1Value;
    private Integer flag;
    /**
     * Held by reference, so getCreateTime hands out the same Date object that is stored here.
     */
    private Date createTime;
    private String contentTo;
    private Integer replyCount;
    /**
     * rid is separate from roleid; each has its own accessor pair, and neither is derived from the
     * other.
     */
    private String rid;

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

    public String getRoleSign() {
        return roleSign;
    }

    public String getRoleid() {
        return roleid;
    }

    public Integer getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTitle1Value() {
        return title1Value;
    }

    public String getUserid() {
        return userid;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentTo(String contentTo) {
        this.contentTo = contentTo;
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
        this.nickname = nickname;
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoTo(String photoTo) {
        this.photoTo = photoTo;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public void setReplyidTo(String replyidTo) {
        this.replyidTo = replyidTo;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoleSign(String roleSign) {
        this.roleSign = roleSign;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle1Value(Integer title1Value) {
        this.title1Value = title1Value;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo;
    }
}
