/*
 * Holds one message as a mutable bean: lmid, lid and mid ids, the sending role's id, name and
 * photo, the content, a creation time and an Integer state. Unlike the other letter beans in this
 * package, it does not extend IdentityComparable.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class JuBenLetterMsgInfo {
    private String lmid;
    private String lid;
    private String mid;
    private String rolePhoto;
    private String roleName;
    private String roleid;
    private Date createTime;
    private String content;
    /**
     * state is a boxed Integer and stays null until set.
     */
    private Integer state;

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getLid() {
        return lid;
    }

    public String getLmid() {
        return lmid;
    }

    public String getMid() {
        return mid;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public String getRoleid() {
        return roleid;
    }

    public Integer getState() {
        return state;
    }

    public void setContent(String content) {
        // Like every String setter here, it trims and passes null through: " ok " is stored as
        // "ok", and "   " becomes "".
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setLid(String lid) {
        this.lid = lid == null ? null : lid.trim();
    }

    public void setLmid(String lmid) {
        this.lmid = lmid == null ? null : lmid.trim();
    }

    public void setMid(String mid) {
        this.mid = mid == null ? null : mid.trim();
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName == null ? null : roleName.trim();
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto == null ? null : rolePhoto.trim();
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid == null ? null : roleid.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
