/*
 * Holds a text entry with an Integer key and a creation time. setContent trims and keeps null,
 * while setRid and setCreateTime store their values as given, the Date by reference.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class RelationInfo {
    private Integer rid;

    private String content;

    private Date createTime;

    public Integer getRid() {
        return rid;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setRid(Integer rid) {
        this.rid = rid;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
