/*
 * Holds one talk record: tid, the owner's userid, nickname and photo, a title and picture, a cbid
 * link, a public flag, state and creation time. String setters trim and keep null as null, except
 * setPic, which keeps the value exactly as given. Integer and Date setters store values as passed.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

/**
 * 会话
 */
public class CityBookTalkInfo extends IdentityComparable{
    private String tid;

    private String userid;

    private String pic;

    private String title;

    private String nickname;

    private String photo;

    private Integer state;

    /**
     * cbid is trimmed on set; this class does not check it against any other record.
     */
    private String cbid;

    /**
     * isPublic and state are boxed Integers with no range check; unboxing an unset one throws
     * NullPointerException.
     */
    private Integer isPublic;

    private Date createTime;

    public String getCbid() {
        return cbid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPic() {
        return pic;
    }

    public Integer getState() {
        return state;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getUserid() {
        return userid;
    }

    public void setCbid(String cbid) {
        this.cbid = cbid == null ? null : cbid.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setPic(String pic) {
        // Unlike the other String setters, this does not trim the picture, e.g. " p " is stored
        // with its spaces.
        this.pic = pic;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTid(String tid) {
        this.tid = tid == null ? null : tid.trim();
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
