/*
 * Mutable record pairing two users' details: userid, nickname and photo on one side and their *To
 * counterparts on the other, plus an fid, an isFans flag and a creation time. String setters trim
 * and keep null. isFans and createTime are stored as given. Each side is filled separately, and no
 * method checks that a nickname or photo belongs to the userid beside it.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class FansInfo {
    private String fid;

    /**
     * useridTo, nicknameTo and photoTo mirror userid, nickname and photo; swapping the two groups
     * when filling the object reverses the recorded direction, and nothing here detects it.
     */
    private String useridTo;

    private String nicknameTo;

    private String userid;

    private String nickname;

    private Date createTime;

    /**
     * isFans is a nullable Integer with no fixed range; null and any int are accepted.
     */
    private Integer isFans;

    private String photoTo;

    private String photo;

    public String getFid() {
        return fid;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public String getNicknameTo() {
        return nicknameTo;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsFans() {
        return isFans;
    }

    public String getPhotoTo() {
        return photoTo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setFid(String fid) {
        this.fid = fid == null ? null : fid.trim();
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo == null ? null : useridTo.trim();
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo == null ? null : nicknameTo.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsFans(Integer isFans) {
        this.isFans = isFans;
    }

    public void setPhotoTo(String photoTo) {
        // Photos are trimmed at both ends like the other strings, so surrounding spaces never
        // reach the stored value.
        this.photoTo = photoTo == null ? null : photoTo.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }
}
