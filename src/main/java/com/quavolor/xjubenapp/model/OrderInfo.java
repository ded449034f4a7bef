/*
 * Describes one order tied to a user: a text id, a decimal amount, and integer codes for payment
 * state, pay type, order type and the old and current vip levels. It also holds an external pay id
 * and three timestamps. Only the String setters trim; the BigDecimal, Integer and Date values are
 * stored as passed, so nulls are kept in every field.
 */
package com.quavolor.xjubenapp.model;

import java.math.BigDecimal;
import java.util.Date;

public class OrderInfo {
    private String id;

    private Integer ispay;

    /**
     * BigDecimal keeps the exact decimal amount and is not rounded or rescaled here, so an amount
     * such as 9.90 keeps its scale of two.
     */
    private BigDecimal money;

    private Integer currentviplevel;

    private Integer oldviplevel;

    private Integer paytype;

    private String payid;

    private Integer otype;

    /**
     * The three Date fields are held by reference and returned as the same objects, so changing a
     * returned Date changes this order.
     */
    private Date createtime;

    private Date starttime;

    private Date endtime;

    private String userid;

    public String getId() {
        return id;
    }

    /**
     * Boxed, so it may be null; == between two Integer objects compares references, so compare
     * with equals, or unbox only after a null check.
     */
    public Integer getIspay() {
        return ispay;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public Integer getCurrentviplevel() {
        return currentviplevel;
    }

    public Integer getOldviplevel() {
        return oldviplevel;
    }

    public Integer getPaytype() {
        return paytype;
    }

    public String getPayid() {
        return payid;
    }

    public Integer getOtype() {
        return otype;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public Date getStarttime() {
        return starttime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public String getUserid() {
        return userid;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setIspay(Integer ispay) {
        this.ispay = ispay;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public void setCurrentviplevel(Integer currentviplevel) {
        this.currentviplevel = currentviplevel;
    }

    public void setOldviplevel(Integer oldviplevel) {
        this.oldviplevel = oldviplevel;
    }

    public void setPaytype(Integer paytype) {
        this.paytype = paytype;
    }

    public void setPayid(String payid) {
        this.payid = payid == null ? null : payid.trim();
    }

    public void setOtype(Integer otype) {
        this.otype = otype;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
