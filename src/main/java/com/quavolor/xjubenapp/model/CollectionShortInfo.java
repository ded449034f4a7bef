/*
 * Mutable record holding sid, cid, userid, content, a pic0 image field, a creation time and an
 * sState flag; it extends IdentityComparable. String setters trim and keep null. The Date and
 * Integer are stored as given.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class CollectionShortInfo extends IdentityComparable {
    private String sid;

    private String cid;

    private String userid;

    private String content;

    private String pic0;

    private Date createTime;

    /**
     * sState is a nullable Integer with no range check, so any value or null is accepted.
     */
    private Integer sState;

    public String getSid() {
        return sid;
    }

    public String getCid() {
        return cid;
    }

    public String getUserid() {
        return userid;
    }

    public String getContent() {
        return content;
    }

    public String getPic0() {
        return pic0;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The accessors are named getsState and setsState; reflection-based tools following JavaBeans
     * naming derive the property name from these method names, so renaming them changes that name.
     */
    public Integer getsState() {
        return sState;
    }

    public void setSid(String sid) {
        this.sid = sid == null ? null : sid.trim();
    }

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setPic0(String pic0) {
        this.pic0 = pic0 == null ? null : pic0.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setsState(Integer sState) {
        this.sState = sState;
    }
}
