/*
 * Describes one reply notice. It records who replied (nickname, id, picture, and the role nickname
 * and picture they replied as), the post replied to (id, content, type, cover picture), the
 * reply's own text and type, and in contentTo the comment text it answers. Every accessor stores
 * or returns its value unchanged, with no trimming, so null and blank strings pass straight
 * through.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class MessageReplyVo {
    private String nickname;//用户昵称
    private String userid;//用户id
    private String photo;//用户头像
    private String nid;//帖子id
    private Date createTime;//创建日期
    private String newsContent;//帖子内容
    private Integer newsType;//帖子类型
    private String pic1;//封面图片
    /**
     * The role fields sit beside nickname and photo rather than replacing them, so both pairs may
     * be set at once and a display can pick either.
     */
    private String roleNickname;//回复人角色昵称
    private String rolePhoto;//回复人角色头像
    private String replyContent;//回复内容
    /**
     * newsType and replyType are Integer, so either can be null; check for null before unboxing or
     * switching on them, since both throw NullPointerException on null.
     */
    private Integer replyType;//回复类型
    /**
     * Holds the text being answered, kept apart from replyContent, which is the reply itself.
     */
    private String contentTo;//评论内容

    public String getContentTo() {
        return contentTo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public Integer getNewsType() {
        return newsType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNid() {
        return nid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPic1() {
        return pic1;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public Integer getReplyType() {
        return replyType;
    }

    public String getRoleNickname() {
        return roleNickname;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public String getUserid() {
        return userid;
    }

    public void setContentTo(String contentTo) {
        this.contentTo = contentTo;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public void setNewsType(Integer newsType) {
        this.newsType = newsType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyType(Integer replyType) {
        this.replyType = replyType;
    }

    public void setRoleNickname(String roleNickname) {
        this.roleNickname = roleNickname;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
