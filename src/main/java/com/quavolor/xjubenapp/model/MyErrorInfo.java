/*
 * Holds one error record: an Integer eid, the userid, the eVersion and eInfo strings, an Integer
 * isFix and a creation date. The three String setters trim and pass null through, and the other
 * setters store values as given.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class MyErrorInfo {

    private Integer eid;

    private String userid;

    private String eVersion;

    private String eInfo;

    /**
     * Boxed, so an unset value is null; test it for null before unboxing it.
     */
    private Integer isFix;

    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getEid() {
        return eid;
    }

    public Integer getIsFix() {
        return isFix;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * These accessors keep the lowercase e after get/set, so bean introspection yields the
     * property names eInfo and eVersion.
     */
    public String geteInfo() {
        return eInfo;
    }

    public String geteVersion() {
        return eVersion;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public void setIsFix(Integer isFix) {
        this.isFix = isFix;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void seteInfo(String eInfo) {
        this.eInfo = eInfo == null ? null : eInfo.trim();
    }

    public void seteVersion(String eVersion) {
        this.eVersion = eVersion == null ? null : eVersion.trim();
    }
}
