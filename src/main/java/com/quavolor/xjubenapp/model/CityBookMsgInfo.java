/*
 * Holds one message tied to a tid, with the sender's userid, role name, photo and intro, plus a
 * public flag, content, state and creation time. Every String setter trims and maps null to null;
 * Integer and Date setters store values as given. It has no update time, and nothing here checks
 * that tid matches a talk record.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

/**
 * 保存所发送的信息
 */
public class CityBookMsgInfo extends IdentityComparable{
    private String mid;

    private String tid;

    /**
     * flag, isPublic and state are boxed Integers with no range check; an unset one is null, so
     * unboxing it throws NullPointerException.
     */
    private Integer flag;

    private String userid;

    private String roleNickname;

    private String rolePhoto;

    private String roleIntro;

    private Integer isPublic;

    private String content;

    /**
     * The setter keeps the caller's Date object, so later changes to it show through
     * getCreateTime.
     */
    private Date createTime;

    private Integer state;

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getFlag() {
        return flag;
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public String getMid() {
        return mid;
    }

    public String getRoleIntro() {
        return roleIntro;
    }

    public String getRoleNickname() {
        return roleNickname;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public Integer getState() {
        return state;
    }

    public String getTid() {
        return tid;
    }

    public String getUserid() {
        return userid;
    }

    public void setContent(String content) {
        // Trimming removes leading and trailing whitespace, e.g. " hi " is stored as "hi", and "
        // " is stored as an empty string, not null.
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    public void setMid(String mid) {
        this.mid = mid == null ? null : mid.trim();
    }

    public void setRoleIntro(String roleIntro) {
        this.roleIntro = roleIntro == null ? null : roleIntro.trim();
    }

    public void setRoleNickname(String roleNickname) {
        this.roleNickname = roleNickname == null ? null : roleNickname.trim();
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto == null ? null : rolePhoto.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTid(String tid) {
        this.tid = tid == null ? null : tid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
