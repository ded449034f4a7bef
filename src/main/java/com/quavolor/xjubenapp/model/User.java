/*
 * Holds one account record as a mutable bean: every field starts null and is read and written only
 * through its getter and setter, with no validation and no derived values. Most String setters
 * pass null through and otherwise store the trimmed value, so setNickname("  Ann ") keeps "Ann"
 * and an all-space string becomes empty, not null. Date and Integer setters store the reference
 * they are given. The class declares no equals, hashCode or compareTo of its own, so any such
 * behaviour comes from IdentityComparable.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class User extends IdentityComparable {
    private String address;

    private String avatarurl;

    private String backgroundPic;

    private String clienttoken;

    /**
     * The setter keeps the caller's Date object, and the getter hands the same object back, so
     * changing that Date later also changes this field.
     */
    private Date createtime;

    /**
     * Boxed Integer, so an unset count reads as null rather than 0; unboxing it without a null
     * check throws NullPointerException.
     */
    private Integer fans;

    private Integer follow;

    private String ip;

    private Integer level;

    private String mobile;

    /**
     * Boxed like the counts above, so it is null until set and any arithmetic on it needs a null
     * check first.
     */
    private Integer money;

    private String nickname;

    private Date onlinetime;

    private String openid;

    private Integer role;

    private Date roleendtime;

    private Date rolestarttime;

    private Integer sex;

    private Integer state;

    private String unionid;

    private String upassword;

    private String userid;

    private String verifycode;

    private Date verifytime;

    public String getAddress() {
        return address;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getClienttoken() {
        return clienttoken;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public Integer getFans() {
        return fans;
    }

    public Integer getFollow() {
        return follow;
    }

    public String getIp() {
        return ip;
    }

    public Integer getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public Integer getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public Date getOnlinetime() {
        return onlinetime;
    }

    public String getOpenid() {
        return openid;
    }

    public Integer getRole() {
        return role;
    }

    public Date getRoleendtime() {
        return roleendtime;
    }

    public Date getRolestarttime() {
        return rolestarttime;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getState() {
        return state;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUpassword() {
        return upassword;
    }

    public String getUserid() {
        return userid;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public Date getVerifytime() {
        return verifytime;
    }

    /**
     * trim() strips every leading and trailing character at or below the space character, so "
     * Main St\n" is stored as "Main St".
     */
    public void setAddress(String address) {
        this.address = address == null ? null : address.trim();
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl == null ? null : avatarurl.trim();
    }

    /**
     * Unlike most String setters here, this one stores the value untrimmed, so leading and
     * trailing spaces are kept.
     */
    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public void setClienttoken(String clienttoken) {
        this.clienttoken = clienttoken == null ? null : clienttoken.trim();
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setFans(Integer fans) {
        this.fans = fans;
    }

    public void setFollow(Integer follow) {
        this.follow = follow;
    }

    public void setIp(String ip) {
        this.ip = ip == null ? null : ip.trim();
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile == null ? null : mobile.trim();
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setOnlinetime(Date onlinetime) {
        this.onlinetime = onlinetime;
    }

    public void setOpenid(String openid) {
        this.openid = openid == null ? null : openid.trim();
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setRoleendtime(Date roleendtime) {
        this.roleendtime = roleendtime;
    }

    public void setRolestarttime(Date rolestarttime) {
        this.rolestarttime = rolestarttime;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid == null ? null : unionid.trim();
    }

    /**
     * The value is trimmed before it is stored, so "abc " and "abc" end up identical here; a later
     * comparison against an untrimmed input will not match.
     */
    public void setUpassword(String upassword) {
        this.upassword = upassword == null ? null : upassword.trim();
    }

    /**
     * Trimmed like the other ids; null stays null, and "  " becomes the empty string, which is not
     * the same as null.
     */
    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode == null ? null : verifycode.trim();
    }

    public void setVerifytime(Date verifytime) {
        this.verifytime = verifytime;
    }
}
