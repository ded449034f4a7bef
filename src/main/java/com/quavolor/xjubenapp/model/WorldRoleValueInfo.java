/*
 * Holds one mutable record of numeric values, flags, timestamps and identifiers, and extends
 * IdentityComparable. The setters for roleid, title, userid, vid, wid and vLevel trim surrounding
 * whitespace and keep null as null; every other setter stores its argument as given. The separate
 * boolean toType defaults to false.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

/**
 * 世界关系值系统
 */
@SuppressWarnings("all")
public class WorldRoleValueInfo extends IdentityComparable {
    private Integer autoValue;
    private Date createTime;
    private Integer isAuto;
    private Integer isStop;
    /**
     * rValue, vCd, vNumber and vType are Integers with no range check. Each is null until set, so
     * unboxing an unset one into an int throws NullPointerException.
     */
    private Integer rValue;
    private String roleid;
    private Integer state;
    private String title;
    private Integer toValue;
    private Date updateTime;
    private String userid;
    private String vid;
    private String wid;
    private Integer vCd;
    private String vLevel;
    private Integer vNumber;
    private Date vSkillTime;
    private Integer vType;

    /**
     * toType is a primitive boolean here, while WorldRoleValueRecordInfo keeps toType as an
     * Integer, so copying between the two by property name needs a conversion.
     */
    private boolean toType;

    public Integer getAutoValue() {
        return autoValue;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsAuto() {
        return isAuto;
    }

    public Integer getIsStop() {
        return isStop;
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

    public Integer getToValue() {
        return toValue;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserid() {
        return userid;
    }

    public String getVid() {
        return vid;
    }

    public String getWid() {
        return wid;
    }

    /**
     * The lowercase letter after get keeps the bean property name equal to the field. Under
     * JavaBeans rules getrValue yields rValue, while a getter named getRValue would yield RValue,
     * because a name whose first two letters are uppercase is left as is.
     */
    public Integer getrValue() {
        return rValue;
    }

    public Integer getvCd() {
        return vCd;
    }

    public String getvLevel() {
        return vLevel;
    }

    public Integer getvNumber() {
        return vNumber;
    }

    public Date getvSkillTime() {
        return vSkillTime;
    }

    public Integer getvType() {
        return vType;
    }

    public boolean isToType() {
        return toType;
    }

    public void setAutoValue(Integer autoValue) {
        this.autoValue = autoValue;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsAuto(Integer isAuto) {
        this.isAuto = isAuto;
    }

    public void setIsStop(Integer isStop) {
        this.isStop = isStop;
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

    public void setToType(boolean toType) {
        this.toType = toType;
    }

    public void setToValue(Integer toValue) {
        this.toValue = toValue;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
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

    public void setvCd(Integer vCd) {
        this.vCd = vCd;
    }

    public void setvLevel(String vLevel) {
        // vLevel is a String, unlike the Integer v-prefixed values, and is trimmed, so " 3 " is
        // stored as "3".
        this.vLevel = vLevel == null ? null : vLevel.trim();
    }

    public void setvNumber(Integer vNumber) {
        this.vNumber = vNumber;
    }

    public void setvSkillTime(Date vSkillTime) {
        this.vSkillTime = vSkillTime;
    }

    public void setvType(Integer vType) {
        this.vType = vType;
    }
}
