/*
 * Holds one like record: an Integer lid, the post id nid, the liking user's id, nickname, photo
 * and leadTag, an Integer isLike value and a creation date. Every String setter here trims its
 * argument and keeps null as null. The class extends IdentityComparable.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class NewsLikeInfo extends IdentityComparable {

    private Integer lid;

    private String nid;

    private String userid;

    /**
     * isLike is an Integer, so it may be null as well as holding a value; check for null before
     * unboxing it.
     */
    private Integer isLike;

    private String photo;

    private String nickname;

    private String leadTag;

    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public String getLeadTag() {
        return leadTag;
    }

    public Integer getLid() {
        return lid;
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

    public String getUserid() {
        return userid;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public void setLeadTag(String leadTag) {
        // Trimmed here, unlike setLeadTag in NewsInfo and NewsCommentInfo, which store the value
        // as given.
        this.leadTag = leadTag == null ? null : leadTag.trim();
    }

    public void setLid(Integer lid) {
        this.lid = lid;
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

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
