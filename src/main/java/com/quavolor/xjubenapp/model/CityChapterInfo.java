/*
 * Holds one chapter record as plain fields with getters and setters, and has no logic beyond how
 * the setters handle whitespace. Most String setters trim their input and pass null through, so a
 * value read back has no leading or trailing blanks. setCbid is the exception and keeps its input
 * as given. Counts, state and cIndex are boxed Integers that read null until set. The class
 * extends IdentityComparable and adds nothing but these fields and accessors.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class CityChapterInfo extends IdentityComparable {
    private String cbid;

    private String chapterid;

    private String cid;

    /**
     * commentCount and readCount are boxed and start as null, so unboxing one that was never set
     * throws NullPointerException.
     */
    private Integer commentCount;

    private String content;

    private Date createTime;

    private Integer readCount;

    private String sectionid;

    private Integer state;

    private String title;

    private String userid;

    private String worksid;

    private Integer cIndex;  //章节序列号

    public String getCbid() {
        return cbid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public String getCid() {
        return cid;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public String getSectionid() {
        return sectionid;
    }

    public Integer getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getUserid() {
        return userid;
    }

    public String getWorksid() {
        return worksid;
    }

    public Integer getcIndex() {
        return cIndex;
    }

    /**
     * Unlike the other String setters, this stores cbid untrimmed, so " x" stays " x" and will not
     * equal "x" stored through a trimming setter.
     */
    public void setCbid(String cbid) {
        this.cbid = cbid;
    }

    public void setChapterid(String chapterid) {
        // Trimming turns " 12 " into "12". Null stays null instead of failing on trim, and an
        // all-blank string becomes empty, not null.
        this.chapterid = chapterid == null ? null : chapterid.trim();
    }

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    /**
     * Keeps the caller's Date object itself, so later changes to that object show through
     * getCreateTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid == null ? null : sectionid.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWorksid(String worksid) {
        this.worksid = worksid == null ? null : worksid.trim();
    }

    public void setcIndex(Integer cIndex) {
        this.cIndex = cIndex;
    }
}
