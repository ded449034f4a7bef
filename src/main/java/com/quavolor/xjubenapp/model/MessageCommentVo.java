/*
 * Carries one comment as it appears in a message list: the comment's id, text and time, its
 * author's nickname, id, tag and picture, and the post it belongs to, held both as the id nid and
 * as a whole NewsInfo. Every member is a plain getter/setter pair with no checks, so whatever a
 * caller sets, null included, is returned unchanged.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class MessageCommentVo {
    private String cid;//评论id
    private String content;//评论内容
    private Date createTime;//创建时间
    private String nickname;//用户昵称
    private String userid;//用户id
    private String leadTag;//引领标签
    private String photo;//用户头像
    /**
     * Nothing ties nid to newsInfo: setting one leaves the other as it was, so code that fills
     * both must keep them matching itself.
     */
    private String nid;//帖子id
    private NewsInfo newsInfo;//帖子

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getLeadTag() {
        return leadTag;
    }

    public NewsInfo getNewsInfo() {
        return newsInfo;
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

    public String getUserid() {
        return userid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Unlike the trimming setters of models such as NewsInfo, text here is stored exactly as
     * given, surrounding whitespace included.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setLeadTag(String leadTag) {
        this.leadTag = leadTag;
    }

    public void setNewsInfo(NewsInfo newsInfo) {
        this.newsInfo = newsInfo;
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

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
