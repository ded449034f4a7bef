/*
 * Mutable record with an Integer id and a cid string, an owner userid, title, content, tag, a pic0
 * image field, a creation time, state and visibility flags, and a nested User object; it extends
 * IdentityComparable. String setters trim and keep null. Numeric, Date and User values are stored
 * as given. userInfo lets a caller attach a full User next to the plain userid, but the class
 * never checks that the two refer to the same user.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class CollectionLibInfo extends IdentityComparable {
    /**
     * id is a boxed Integer and cid a String; both are stored independently and neither is
     * generated or checked here.
     */
    private Integer id;

    private String cid;

    private String userid;

    private String title;

    private String content;

    private Integer tag;

    private String pic0;

    private Date createTime;

    private Integer state;

    /**
     * state and isVisible are separate nullable flags; no method combines them, so code deciding
     * whether to show a record must read both.
     */
    private Integer isVisible;

    /**
     * The User reference is stored and returned without copying, so edits made through either the
     * caller's reference or this getter are seen by both.
     */
    private User userInfo;

    public Integer getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getUserid() {
        return userid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integer getTag() {
        return tag;
    }

    public String getPic0() {
        return pic0;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getState() {
        return state;
    }

    public Integer getIsVisible() {
        return isVisible;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setPic0(String pic0) {
        // pic0 is trimmed like the text fields; an all-space value becomes a zero-length string
        // rather than null.
        this.pic0 = pic0 == null ? null : pic0.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setIsVisible(Integer isVisible) {
        this.isVisible = isVisible;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }
}
