/*
 * Holds one like notice for a message list. It describes both a post (content, type, cover
 * picture, id) and a reply (id, content, type), together with the liking user's nickname, id and
 * picture. All members are plain accessors with no validation or trimming, and whoever builds the
 * object decides which of the post or reply fields are filled.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class MessageLikeVo {
    private Date createTime;//创建时间
    private String newsContent;//帖子内容
    /**
     * Boxed so that an absent type can be null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer newsType;//帖子类型
    private String nickname;//用户昵称
    private String userid;//用户id
    private String photo;//用户头像
    private String pic1;//封面图片
    /**
     * postNid and replyNid are independent fields; nothing here requires either one to be set or
     * links them to each other.
     */
    private String postNid;//帖子id
    private String replyNid;//回复id
    private String replyContent;//回复内容
    /**
     * Like newsType, this is an Integer, so compare it with equals or after a null check rather
     * than with == against another Integer.
     */
    private Integer replyType;//回复类型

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

    public String getPhoto() {
        return photo;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPostNid() {
        return postNid;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyNid() {
        return replyNid;
    }

    public Integer getReplyType() {
        return replyType;
    }

    public String getUserid() {
        return userid;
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

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setPostNid(String postNid) {
        this.postNid = postNid;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyNid(String replyNid) {
        this.replyNid = replyNid;
    }

    public void setReplyType(Integer replyType) {
        this.replyType = replyType;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
