/*
 * Holds one user's magic record as a mutable bean: mid and userid ids, creation and update Dates,
 * the Integer values magic, magicStar and magicBase, magicSmall and magicBig strings, and a
 * nickname and photo. It also has a boolean click flag that starts false. String setters trim and
 * pass null through, and the other setters store values as given.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class MagicInfo {
    private String mid;
    private String userid;
    private Date createTime;
    private Date updateTime;
    /**
     * magic, magicStar and magicBase are boxed and stay null until set, and no code here derives
     * one from another or checks them against each other.
     */
    private Integer magic;
    private String magicSmall;
    private String magicBig;
    private String nickname;
    private String photo;
    private Integer magicStar;
    private Integer magicBase;

    /**
     * The field is named isClick, but its accessors are isClick() and setClick(), so bean tools
     * see a property called "click". As a primitive it is never null and starts false.
     */
    private boolean isClick = false;

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getMagic() {
        return magic;
    }

    public Integer getMagicBase() {
        return magicBase;
    }

    public String getMagicBig() {
        return magicBig;
    }

    public String getMagicSmall() {
        return magicSmall;
    }

    public Integer getMagicStar() {
        return magicStar;
    }

    public String getMid() {
        return mid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        // Only assigns the flag; no other field is touched when it changes.
        isClick = click;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setMagic(Integer magic) {
        this.magic = magic;
    }

    public void setMagicBase(Integer magicBase) {
        this.magicBase = magicBase;
    }

    public void setMagicBig(String magicBig) {
        // magicBig and magicSmall are trimmed like the other strings, so a blank value becomes ""
        // and not null.
        this.magicBig = magicBig == null ? null : magicBig.trim();
    }

    public void setMagicSmall(String magicSmall) {
        this.magicSmall = magicSmall == null ? null : magicSmall.trim();
    }

    public void setMagicStar(Integer magicStar) {
        this.magicStar = magicStar;
    }

    public void setMid(String mid) {
        this.mid = mid == null ? null : mid.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
