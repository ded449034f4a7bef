/*
 * Mutable record holding frid, fid, userid, content, an isHelp flag and a creation time. String
 * setters trim and keep null. isHelp and the Date are stored as given. The fid field shares its
 * name and type with FeedbackInfo's, but nothing here checks that the two match.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class FeedbackReplyInfo {
    private String frid;

    private String fid;

    private String userid;

    private String content;

    /**
     * isHelp is a nullable Integer with no range check; reading it into an int while unset throws
     * a NullPointerException.
     */
    private Integer isHelp;

    /**
     * The Date is shared by reference with the caller, not copied.
     */
    private Date createTime;

    public String getFrid() {
        return frid;
    }

    public String getFid() {
        return fid;
    }

    public String getUserid() {
        return userid;
    }

    public String getContent() {
        return content;
    }

    public Integer getIsHelp() {
        return isHelp;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setFrid(String frid) {
        this.frid = frid == null ? null : frid.trim();
    }

    public void setFid(String fid) {
        this.fid = fid == null ? null : fid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setIsHelp(Integer isHelp) {
        this.isHelp = isHelp;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
