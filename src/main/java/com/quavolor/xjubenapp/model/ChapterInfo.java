/*
 * Carries one chapter's data: ids, an order index, title, body, picture, state and two timestamps.
 * Every String setter except setStoryPic trims and maps null to null. Integer and Date values are
 * stored as given, so an unset cIndex or state stays null, and unboxing it to int throws
 * NullPointerException.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

/**
 * 保存剧本创作中的章节
 */
public class ChapterInfo extends IdentityComparable{
    private String cid;

    private String worksid;

    private String userid;

    private String storyPic;

    /**
     * Boxed, so an unset index is null; nothing here checks its range or its uniqueness among
     * chapters.
     */
    private Integer cIndex;

    private String title;

    private String content;

    private Integer state;

    private Date updateTime;

    private Date createTime;

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getState() {
        return state;
    }

    public String getStoryPic() {
        return storyPic;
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

    public String getWorksid() {
        return worksid;
    }

    public Integer getcIndex() {
        return cIndex;
    }

    public void setCid(String cid) {
        this.cid = cid == null ? null : cid.trim();
    }

    public void setContent(String content) {
        // Trimming strips leading and trailing characters up to U+0020 from the whole body, so a
        // space at its very start or blank lines at its end are lost, while a full-width space is
        // kept.
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setStoryPic(String storyPic) {
        // Unlike the other String setters, this keeps the picture value exactly as passed, spaces
        // included.
        this.storyPic = storyPic;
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

    public void setWorksid(String worksid) {
        this.worksid = worksid == null ? null : worksid.trim();
    }

    public void setcIndex(Integer cIndex) {
        this.cIndex = cIndex;
    }

}
