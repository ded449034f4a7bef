/*
 * Mutable record of one entry for a user, identified by sid, holding coin, totalCoin, takeFlag and
 * a creation time; it extends IdentityComparable. The sid and userid setters trim whitespace and
 * keep null. The numeric and Date setters store values unchanged.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class CoinSignInInfo extends IdentityComparable {
    private String sid;

    private String userid;

    /**
     * coin and totalCoin are set separately; nothing here adds coin into totalCoin, so the caller
     * keeps the two consistent.
     */
    private Integer coin;

    private Integer totalCoin;

    /**
     * takeFlag has no range check; any Integer, including null, is accepted, and reading it into
     * an int while null throws.
     */
    private Integer takeFlag;

    private Date createTime;

    public String getSid() {
        return sid;
    }

    public String getUserid() {
        return userid;
    }

    public Integer getCoin() {
        return coin;
    }

    public Integer getTotalCoin() {
        return totalCoin;
    }

    public Integer getTakeFlag() {
        return takeFlag;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setSid(String sid) {
        this.sid = sid == null ? null : sid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setTotalCoin(Integer totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setTakeFlag(Integer takeFlag) {
        this.takeFlag = takeFlag;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
