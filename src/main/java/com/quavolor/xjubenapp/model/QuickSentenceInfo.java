/*
 * Holds one text entry with its owner's user id, creation time and a work id, on top of
 * IdentityComparable. The setters for sid, userid and content trim and keep null. setWorksid
 * stores its argument unchanged, so spaces around a work id survive.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class QuickSentenceInfo extends IdentityComparable {
    private String sid;

    private String userid;

    private String content;

    /**
     * Held by reference, so getCreateTime returns the same Date object that was set.
     */
    private Date createTime;

    private String worksid;

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getSid() {
        return sid;
    }

    public String getUserid() {
        return userid;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setSid(String sid) {
        this.sid = sid == null ? null : sid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public String getWorksid() {
        return worksid;
    }

    public void setWorksid(String worksid) {
        this.worksid = worksid;
    }
}
