/*
 * Mutable record holding fid, worksid, person and content strings, an update time, and cIndex,
 * cAddress and cTime fields; it extends IdentityComparable. String setters trim and keep null. The
 * Integer and Date are stored unchanged. No method orders records by cIndex or refreshes
 * updateTime.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class FrameInfo extends IdentityComparable {
    private String fid;

    private String worksid;

    private String person;

    private String content;

    /**
     * updateTime changes only through its setter; editing other fields leaves it untouched.
     */
    private Date updateTime;

    /**
     * cIndex is a nullable Integer without range or uniqueness checks, so two records may hold the
     * same index.
     */
    private Integer cIndex;

    private String cAddress;

    /**
     * cTime is a String, not a Date, so it is never parsed; its setter only trims.
     */
    private String cTime;

    public String getFid() {
        return fid;
    }

    public String getWorksid() {
        return worksid;
    }

    public String getPerson() {
        return person;
    }

    public String getContent() {
        return content;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * These accessors use the names getcIndex, getcAddress and getcTime; JavaBeans-style tools
     * derive property names from them, so renaming them changes those names.
     */
    public Integer getcIndex() {
        return cIndex;
    }

    public String getcAddress() {
        return cAddress;
    }

    public String getcTime() {
        return cTime;
    }

    public void setFid(String fid) {
        this.fid = fid == null ? null : fid.trim();
    }

    public void setWorksid(String worksid) {
        this.worksid = worksid == null ? null : worksid.trim();
    }

    public void setPerson(String person) {
        this.person = person == null ? null : person.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setcIndex(Integer cIndex) {
        this.cIndex = cIndex;
    }

    public void setcAddress(String cAddress) {
        this.cAddress = cAddress == null ? null : cAddress.trim();
    }

    public void setcTime(String cTime) {
        this.cTime = cTime == null ? null : cTime.trim();
    }
}
