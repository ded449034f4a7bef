/*
 * Carries one record of ids, a userid, an Integer named magic and a creation Date as plain fields.
 * Every String setter trims its input and keeps null as null.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class CityIncomeInfo {
    private String bid;

    private Date createTime;

    private String did;

    private String iid;

    /**
     * Boxed and unchecked, so it is null until set and accepts any Integer, negative values
     * included.
     */
    private Integer magic;

    private String userid;

    public String getBid() {
        return bid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDid() {
        return did;
    }

    public String getIid() {
        return iid;
    }

    public Integer getMagic() {
        return magic;
    }

    public String getUserid() {
        return userid;
    }

    public void setBid(String bid) {
        this.bid = bid == null ? null : bid.trim();
    }

    /**
     * Stores the Date reference given, so later changes to that object show through the getter.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDid(String did) {
        this.did = did == null ? null : did.trim();
    }

    public void setIid(String iid) {
        this.iid = iid == null ? null : iid.trim();
    }

    public void setMagic(Integer magic) {
        this.magic = magic;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
