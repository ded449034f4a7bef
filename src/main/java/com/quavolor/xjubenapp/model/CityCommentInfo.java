/*
 * Carries one comment record as fields with getters and setters and no other behaviour. Every
 * String setter here trims its argument and keeps null as null, so text such as content loses
 * leading and trailing spaces on the way in. likeCount, replyCount, state and cFlag are boxed
 * Integers that read null until set, and createTime keeps whatever Date reference is given. It
 * extends IdentityComparable.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class CityCommentInfo extends IdentityComparable {

    private String cbid;

    private String ccid;

    private String cid;

    private String content;

    private Date createTime;

    /**
     * likeCount and replyCount are stored as given; nothing here keeps them in step with any list
     * of likes or replies or rejects negative values.
     */
    private Integer likeCount;

    private String nickname;

    private String photo;

    private Integer replyCount;

    private Integer state;

    private String userid;

    /**
     * useridTo is set separately from userid; nothing here requires the two to differ or both to
     * be present.
     */
    private String useridTo;

    private Integer cFlag;

    private String cPart;

    private String cTitle;

    public String getCbid() {
        return cbid;
    }

    public String getCcid() {
        return ccid;
    }

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getReplyCount() {
        return replyCount;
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

    public Integer getcFlag() {
        return cFlag;
    }

    public String getcPart() {
        return cPart;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setCbid(String cbid) {
        this.cbid = cbid == null ? null : cbid.trim();
    }

    public void setCcid(String ccid) {
        this.ccid = ccid == null ? null : ccid.trim();
    }

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    /**
     * Trimming changes the stored comment text: "  hi  " is kept as "hi", and a body of only
     * spaces becomes an empty string rather than null.
     */
    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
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

    public void setcFlag(Integer cFlag) {
        this.cFlag = cFlag;
    }

    public void setcPart(String cPart) {
        this.cPart = cPart == null ? null : cPart.trim();
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle == null ? null : cTitle.trim();
    }
}
