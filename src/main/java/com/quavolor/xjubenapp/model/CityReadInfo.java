/*
 * Carries one record of a userid with its nickname and photo, an authorUserid, the ids bid, cid
 * and rid, and a creation Date. Each String setter trims its argument and passes null through, so
 * ids read back carry no surrounding spaces.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class CityReadInfo {
    /**
     * authorUserid is a separate field from userid; nothing here checks whether they are equal or
     * both present.
     */
    private String authorUserid;

    private String bid;

    private String cid;

    private Date createTime;

    private String nickname;

    private String photo;

    private String rid;

    private String userid;

    public String getAuthorUserid() {
        return authorUserid;
    }

    public String getBid() {
        return bid;
    }

    public String getCid() {
        return cid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRid() {
        return rid;
    }

    public String getUserid() {
        return userid;
    }

    public void setAuthorUserid(String authorUserid) {
        this.authorUserid = authorUserid == null ? null : authorUserid.trim();
    }

    public void setBid(String bid) {
        this.bid = bid == null ? null : bid.trim();
    }

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    /**
     * The Date is stored by reference with no copy, and getCreateTime hands back the same object.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
