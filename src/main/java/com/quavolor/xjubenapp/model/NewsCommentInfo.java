/*
 * Represents one comment on a post, with a list of replies, and lets Android pass it between
 * components as a Parcelable. writeToParcel writes seven strings in a fixed order, then a presence
 * byte and, if the value is set, the isCosplay int. The protected constructor, reached through
 * CREATOR, reads these back in the same order. createTime and replyInfoList are not written, so a
 * rebuilt copy has a null createTime and a fresh empty list.
 */
package com.quavolor.xjubenapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsCommentInfo implements Parcelable {

    private String cid;

    private String nid;

    private String userid;

    private String photo;

    private String nickname;

    private String content;

    private String leadTag;

    private Date createTime;

    private Integer isCosplay;

    /**
     * Starts as an empty list, so the getter returns non-null until setReplyInfoList(null) is
     * called. The getter hands out this same list object, so changes a caller makes to it are seen
     * by the comment.
     */
    private List<ReplyInfo> replyInfoList = new ArrayList<>();

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsCosplay() {
        return isCosplay;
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

    public List<ReplyInfo> getReplyInfoList() {
        return replyInfoList;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * cid and leadTag are stored as given, while the other String setters trim.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsCosplay(Integer isCosplay) {
        this.isCosplay = isCosplay;
    }

    public void setLeadTag(String leadTag) {
        this.leadTag = leadTag;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setNid(String nid) {
        this.nid = nid == null ? null : nid.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setReplyInfoList(List<ReplyInfo> replyInfoList) {
        this.replyInfoList = replyInfoList;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    /**
     * Declaring this constructor removes Java's default no-argument one, so outside this package
     * and subclasses, instances come only from a Parcel via CREATOR. The reads must follow
     * writeToParcel's order exactly; swapping two of them would put one string into the other's
     * field.
     */
    protected NewsCommentInfo(Parcel in) {
        cid = in.readString();
        nid = in.readString();
        userid = in.readString();
        photo = in.readString();
        nickname = in.readString();
        content = in.readString();
        leadTag = in.readString();
        // Mirrors the presence byte from writeToParcel: 0 means null, and any other value means an
        // int follows.
        if (in.readByte() == 0) {
            isCosplay = null;
        } else {
            isCosplay = in.readInt();
        }
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects, so this name
     * must not change.
     */
    public static final Creator<NewsCommentInfo> CREATOR = new Creator<NewsCommentInfo>() {
        @Override
        public NewsCommentInfo createFromParcel(Parcel in) {
            return new NewsCommentInfo(in);
        }

        @Override
        public NewsCommentInfo[] newArray(int size) {
            return new NewsCommentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(nid);
        dest.writeString(userid);
        dest.writeString(photo);
        dest.writeString(nickname);
        dest.writeString(content);
        dest.writeString(leadTag);
        // Example: when isCosplay is null, only byte 0 is written; when it is 2, byte 1 and then
        // int 2 are written, which lets the reader tell null apart from a value.
        if (isCosplay == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isCosplay);
        }
    }
}
