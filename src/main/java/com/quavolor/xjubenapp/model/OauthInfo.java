/*
 * Holds one third-party login profile linked to a user id: an integer key, text identity and
 * profile fields, a sex code and a creation time. Every String setter trims its argument and keeps
 * null as null, so stored text never has leading or trailing spaces. The Integer and Date setters
 * store their values unchanged.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class OauthInfo {
    /**
     * Boxed Integer, null until setOid is called, so code that unboxes it before it is assigned
     * throws NullPointerException.
     */
    private Integer oid;

    private String openid;

    private String unionid;

    private String nickname;

    private String city;

    private String province;

    private String country;

    private Integer sex;

    private String language;

    private String headimgurl;

    private String userid;

    /**
     * Stored by reference: getCreateTime returns this same Date object, so a caller that changes
     * it also changes the value held here.
     */
    private Date createTime;

    public Integer getOid() {
        return oid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public Integer getSex() {
        return sex;
    }

    public String getLanguage() {
        return language;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUserid() {
        return userid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setOid(Integer oid) {
        this.oid = oid;
    }

    public void setOpenid(String openid) {
        // Trims before storing, so an input of " x " is kept as "x", and a string of only spaces
        // does not become null.
        this.openid = openid == null ? null : openid.trim();
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid == null ? null : unionid.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setCity(String city) {
        this.city = city == null ? null : city.trim();
    }

    public void setProvince(String province) {
        this.province = province == null ? null : province.trim();
    }

    public void setCountry(String country) {
        this.country = country == null ? null : country.trim();
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setLanguage(String language) {
        this.language = language == null ? null : language.trim();
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl == null ? null : headimgurl.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
