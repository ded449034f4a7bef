/*
 * Holds one history row: two string keys plus three text slots, each paired with a Date. String
 * setters trim and keep null as null. Date setters keep the caller's object, so later changes to
 * that Date show through the getter. Nothing here moves text between slots or ties a text to its
 * time, so callers must set both halves of a slot together.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

/**
 * 章节历史记录详细，默认保存三个版本
 */
public class CHistoryInfo {
    private String chid;

    private String cid;

    private String version1;

    private Date version1Time;

    private String version2;

    private Date version2Time;

    private String version3;

    private Date version3Time;

    public String getChid() {
        return chid;
    }

    public String getCid() {
        return cid;
    }

    public String getVersion1() {
        return version1;
    }

    public Date getVersion1Time() {
        return version1Time;
    }

    public String getVersion2() {
        return version2;
    }

    public Date getVersion2Time() {
        return version2Time;
    }

    public String getVersion3() {
        return version3;
    }

    public Date getVersion3Time() {
        return version3Time;
    }

    public void setChid(String chid) {
        this.chid = chid == null ? null : chid.trim();
    }

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    public void setVersion1(String version1) {
        // Trimming keeps a text of only spaces as an empty string, not null, e.g. "  " becomes "".
        this.version1 = version1 == null ? null : version1.trim();
    }

    public void setVersion1Time(Date version1Time) {
        this.version1Time = version1Time;
    }

    public void setVersion2(String version2) {
        this.version2 = version2 == null ? null : version2.trim();
    }

    public void setVersion2Time(Date version2Time) {
        this.version2Time = version2Time;
    }

    public void setVersion3(String version3) {
        this.version3 = version3 == null ? null : version3.trim();
    }

    public void setVersion3Time(Date version3Time) {
        this.version3Time = version3Time;
    }
}
