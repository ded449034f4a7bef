/*
 * Holds one outline entry for a work (id, title, content, creation time and an integer type) on
 * top of what IdentityComparable provides. The setters for id, content and worksid trim and keep
 * null. setTitle stores its argument unchanged, so spaces around a title are kept.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class OutlineInfo extends IdentityComparable {
    private String id;

    private String title;

    private String content;

    private Date createTime;

    /**
     * Boxed Integer left null until setOtype runs; no range is enforced here.
     */
    private Integer otype;

    private String worksid;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getOtype() {
        return otype;
    }

    public String getTitle() {
        return title;
    }

    public String getWorksid() {
        return worksid;
    }

    public void setWorksid(String worksid) {
        this.worksid = worksid == null ? null : worksid.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setOtype(Integer otype) {
        this.otype = otype;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
