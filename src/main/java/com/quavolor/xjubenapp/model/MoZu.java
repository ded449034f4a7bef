/*
 * Stores one record made of an owner (userid, nickname, photo), a wid, a title, content and intro
 * text, Integer mType, num and state values, and create and update times. Every String setter
 * trims its argument and keeps null as null. The Integer and Date setters store exactly what they
 * are given. The class extends IdentityComparable.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class MoZu extends IdentityComparable {

    private String id;

    private String userid;

    private String nickname;

    private String photo;

    private String wid;

    private String title;

    private Integer mType;

    private String content;

    private Date updateTime;

    private Date createTime;

    private Integer num;

    private Integer state;//状态

    private String intro;

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getNum() {
        return num;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserid() {
        return userid;
    }

    public String getWid() {
        return wid;
    }

    /**
     * The accessor pair getmType/setmType keeps the lowercase m, which JavaBeans introspection
     * maps back to the property name mType; renaming them to getMType/setMType would make it
     * derive MType instead.
     */
    public Integer getmType() {
        return mType;
    }

    public void setContent(String content) {
        // For example, setContent("  text ") stores "text", and a whitespace-only string becomes
        // "" rather than null; a null argument is kept as null instead of reaching trim() and
        // throwing.
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        // Because the id is trimmed on the way in, an id read back from this object has no leading
        // or trailing spaces even if its source did.
        this.id = id == null ? null : id.trim();
    }

    public void setIntro(String intro) {
        this.intro = intro == null ? null : intro.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    /**
     * num, state and mType are taken without any range check, so null, zero and negative values
     * are all accepted.
     */
    public void setNum(Integer num) {
        this.num = num;
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWid(String wid) {
        this.wid = wid == null ? null : wid.trim();
    }

    public void setmType(Integer mType) {
        this.mType = mType;
    }
}
