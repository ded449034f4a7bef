/*
 * Mutable record holding lid, cid and userid strings, a BigDecimal lsize, lname and addr strings,
 * visible and state flags and a creation time. The string setters trim whitespace and keep null.
 * lsize, the Integers and the Date are stored unchanged. There is no validation, so every field
 * may be null or any value.
 */
package com.quavolor.xjubenapp.model;

import java.math.BigDecimal;
import java.util.Date;

public class CollectionLongInfo {
    private String lid;

    private String cid;

    private String userid;

    /**
     * lsize keeps the scale it was given: 1.50 and 1.5 are not equal under BigDecimal.equals but
     * compare as equal with compareTo, so comparisons of stored sizes should use compareTo.
     */
    private BigDecimal lsize;

    private String lname;

    private String addr;

    /**
     * visible and state are separate nullable Integers with no range check; neither is derived
     * from the other.
     */
    private Integer visible;

    private Date createTime;

    private Integer state;

    public String getLid() {
        return lid;
    }

    public String getCid() {
        return cid;
    }

    public String getUserid() {
        return userid;
    }

    public BigDecimal getLsize() {
        return lsize;
    }

    public String getLname() {
        return lname;
    }

    public String getAddr() {
        return addr;
    }

    public Integer getVisible() {
        return visible;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getState() {
        return state;
    }

    public void setLid(String lid) {
        this.lid = lid == null ? null : lid.trim();
    }

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setLsize(BigDecimal lsize) {
        this.lsize = lsize;
    }

    public void setLname(String lname) {
        this.lname = lname == null ? null : lname.trim();
    }

    public void setAddr(String addr) {
        // addr is trimmed only at the ends; inner spaces stay, so " a b " is stored as "a b".
        this.addr = addr == null ? null : addr.trim();
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
