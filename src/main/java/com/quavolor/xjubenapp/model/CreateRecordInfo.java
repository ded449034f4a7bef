/*
 * Mutable record of a userid and rid with a start time (createTime), an end time, wordTime and
 * wordCount. The string setters trim and keep null. Dates and Integers are stored unchanged.
 * Nothing checks that endTime follows createTime or derives wordTime from the two dates.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class CreateRecordInfo {
    private String rid;

    private String userid;

    private Date createTime;

    /**
     * endTime may be null or earlier than createTime; no method compares the two.
     */
    private Date endTime;

    /**
     * wordTime and wordCount are nullable Integers set independently; negative values are
     * accepted.
     */
    private Integer wordTime;

    private Integer wordCount;

    public String getRid() {
        return rid;
    }

    public String getUserid() {
        return userid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Integer getWordTime() {
        return wordTime;
    }

    public Integer getWordCount() {
        return wordCount;
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setWordTime(Integer wordTime) {
        this.wordTime = wordTime;
    }

    public void setWordCount(Integer wordCount) {
        this.wordCount = wordCount;
    }
}
