/*
 * Mutable record holding fid, userid, content, a pic string, a version string and a creation time;
 * it extends IdentityComparable. Every String setter trims whitespace and keeps null as null. The
 * Date is stored without copying.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class FeedbackInfo extends IdentityComparable {
    private String fid;

    private String userid;

    private String content;

    private Date createTime;

    /**
     * pic holds one string, trimmed at the ends; any structure inside it is kept as is.
     */
    private String pic;

    /**
     * version is stored as trimmed text and never parsed, so " x " and "x" become the same value,
     * while any comparison is textual.
     */
    private String version;

    public String getFid() {
        return fid;
    }

    public String getUserid() {
        return userid;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getPic() {
        return pic;
    }

    public String getVersion() {
        return version;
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

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setPic(String pic) {
        this.pic = pic == null ? null : pic.trim();
    }

    public void setVersion(String version) {
        this.version = version == null ? null : version.trim();
    }
}
