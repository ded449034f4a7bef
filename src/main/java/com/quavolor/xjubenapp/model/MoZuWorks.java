/*
 * Stores one works entry: its owner (userid, nickname, photo), name, picture and intro, Integer
 * wType, state and mozuNum values, and create and update times. Every String setter trims and
 * keeps null as null, while the numeric and date setters store values as given. The class extends
 * IdentityComparable.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class MoZuWorks extends IdentityComparable {

    private String id;

    private String userid;

    private String nickname;

    private String photo;

    private String worksName;

    private String worksPic;

    private Integer wType;//类型

    private Date createTime;

    private Date updateTime;

    private Integer state;

    private Integer mozuNum;

    private String worksIntro;

    public Date getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public Integer getMozuNum() {
        return mozuNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getState() {
        return state;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserid() {
        return userid;
    }

    public String getWorksIntro() {
        return worksIntro;
    }

    public String getWorksName() {
        return worksName;
    }

    public String getWorksPic() {
        return worksPic;
    }

    /**
     * The accessors keep the lowercase w after get/set, which bean introspection maps to the
     * property name wType; writing getWType would make it derive WType.
     */
    public Integer getwType() {
        return wType;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setMozuNum(Integer mozuNum) {
        // Stored without a range check, so null, zero or negative counts are all accepted.
        this.mozuNum = mozuNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWorksIntro(String worksIntro) {
        this.worksIntro = worksIntro == null ? null : worksIntro.trim();
    }

    public void setWorksName(String worksName) {
        this.worksName = worksName == null ? null : worksName.trim();
    }

    public void setWorksPic(String worksPic) {
        // A whitespace-only picture string is trimmed to "", not null, so a test for a missing
        // picture has to check for both.
        this.worksPic = worksPic == null ? null : worksPic.trim();
    }

    public void setwType(Integer wType) {
        this.wType = wType;
    }
}
