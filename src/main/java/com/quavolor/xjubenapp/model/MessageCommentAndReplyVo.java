/*
 * Holds a comment with reply content, the author's nickname, photo and userid, a leadTag string,
 * an Integer tag and an nid. Every setter stores its argument as given, without trimming.
 */
package com.quavolor.xjubenapp.model;

public class MessageCommentAndReplyVo {

    private String nickname;
    private String leadTag;
    private String comment;
    private String replyContent;
    private String photo;
    private String userid;
    /**
     * tag is a boxed Integer, null until set, and is kept separately from leadTag; neither value
     * is derived from the other.
     */
    private Integer tag;
    private String nid;

    public String getComment() {
        return comment;
    }

    public String getLeadTag() {
        return leadTag;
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

    public String getReplyContent() {
        return replyContent;
    }

    public Integer getTag() {
        return tag;
    }

    public String getUserid() {
        return userid;
    }

    public void setComment(String comment) {
        // Unlike the trimming setters in the other beans here, this keeps the value untouched: "
        // hi " stays " hi ", and null stays null.
        this.comment = comment;
    }

    public void setLeadTag(String leadTag) {
        this.leadTag = leadTag;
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

    public void setReplyContent(String replyContent) {
        // replyContent is independent of comment; setting one never changes the other, and either
        // may be null.
        this.replyContent = replyContent;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
