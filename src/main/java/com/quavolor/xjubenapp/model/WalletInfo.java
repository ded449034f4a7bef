/*
 * Holds one wallet entry as a mutable bean extending IdentityComparable: wid and userid strings,
 * an Integer actionType with its actionId, a price, a state, a totalCoin and a createTime. String
 * setters trim non-null values and pass null through; Integer and Date setters store what they
 * receive. price and totalCoin are separate fields, and nothing here derives one from the other.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class WalletInfo extends IdentityComparable {
    private String wid;

    private String userid;

    private Integer actionType;

    private String actionId;

    private Date createTime;

    private Integer price;

    private Integer state;

    /**
     * Boxed Integer that is null until set; unboxing it for arithmetic without a check throws
     * NullPointerException.
     */
    private Integer totalCoin;

    public String getActionId() {
        return actionId;
    }

    public Integer getActionType() {
        return actionType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getState() {
        return state;
    }

    public Integer getTotalCoin() {
        return totalCoin;
    }

    public String getUserid() {
        return userid;
    }

    public String getWid() {
        return wid;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId == null ? null : actionId.trim();
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTotalCoin(Integer totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWid(String wid) {
        this.wid = wid == null ? null : wid.trim();
    }
}
