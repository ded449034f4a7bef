/*
 * Holds one mutable record of identifiers, display fields, integers and a timestamp. Every String
 * setter trims surrounding whitespace and keeps null as null, while the Integer and Date setters
 * store their argument as given. No field is derived from another.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

/**
 * 关系值变更记录
 */
@SuppressWarnings("all")
public class WorldRoleValueRecordInfo {
    private Date createTime;
    /**
     * flag and state are Integers with no range check and are null until set.
     */
    private Integer flag;
    private String msgid;
    private String nid;
    /**
     * rid, roleid, msgid and nid are separate String fields; each has its own setter, and none
     * fills another.
     */
    private String rid;
    private String roleMsg;
    private String roleNickname;
    private String rolePhoto;
    private String roleid;
    private Integer state;
    private String title;
    /**
     * toType is an Integer here, unlike the boolean toType in WorldRoleValueInfo, so it can be
     * null and accepts any integer value.
     */
    private Integer toType;
    // 对比关系值变更记录
    private String vid;
    // 对比关系值
    private Integer toValue;
    private String wid;
    /**
     * rValue's accessors are named getrValue and setrValue, so the bean property name matches the
     * field exactly.
     */
    private Integer rValue;

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getFlag() {
        return flag;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getNid() {
        return nid;
    }

    public String getRid() {
        return rid;
    }

    public String getRoleMsg() {
        return roleMsg;
    }

    public String getRoleNickname() {
        return roleNickname;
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

    public String getTitle() {
        return title;
    }

    public Integer getToType() {
        return toType;
    }

    public Integer getToValue() {
        return toValue;
    }

    public String getVid() {
        return vid;
    }

    public String getWid() {
        return wid;
    }

    public Integer getrValue() {
        return rValue;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid == null ? null : msgid.trim();
    }

    public void setNid(String nid) {
        this.nid = nid == null ? null : nid.trim();
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    public void setRoleMsg(String roleMsg) {
        // roleMsg is free text, yet it is trimmed like the identifiers, so leading or trailing
        // spaces and line breaks are dropped when it is stored.
        this.roleMsg = roleMsg == null ? null : roleMsg.trim();
    }

    public void setRoleNickname(String roleNickname) {
        this.roleNickname = roleNickname == null ? null : roleNickname.trim();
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

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setToType(Integer toType) {
        this.toType = toType;
    }

    public void setToValue(Integer toValue) {
        this.toValue = toValue;
    }

    public void setVid(String vid) {
        this.vid = vid == null ? null : vid.trim();
    }

    public void setWid(String wid) {
        this.wid = wid == null ? null : wid.trim();
    }

    public void setrValue(Integer rValue) {
        this.rValue = rValue;
    }
}
