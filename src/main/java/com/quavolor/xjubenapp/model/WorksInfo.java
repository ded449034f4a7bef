/*
 * Describes one work as a bean extending IdentityComparable: a wid and owning userid, a photo and
 * nickname, a pic, a name and intro, chapter and word counts, a worldid, timestamps and a state.
 * Each String setter trims a non-null argument and keeps null as null, so setWorksname(" Tale ")
 * stores "Tale" and an all-space name becomes the empty string. Integer and Date fields are stored
 * as given.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class WorksInfo extends IdentityComparable {
    private String wid;

    private String userid;

    private String photo;

    private String nickname;

    private String pic;

    private String worksname;

    private String intro;

    /**
     * A stored number only: nothing in this class updates it or wordNumber when content changes,
     * so callers must keep both in step.
     */
    private Integer chapterNumber;

    private Integer wordNumber;

    /**
     * Trimmed on set like the other ids, and an empty string stays distinct from null.
     */
    private String worldid;

    private Date createTime;

    /**
     * Only its own setter changes it, so setting other fields leaves this date as it was.
     */
    private Date updateTime;

    private Integer state;

    public Integer getChapterNumber() {
        return chapterNumber;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getIntro() {
        return intro;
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

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserid() {
        return userid;
    }

    public String getWid() {
        return wid;
    }

    public Integer getWordNumber() {
        return wordNumber;
    }

    public String getWorksname() {
        return worksname;
    }

    public String getWorldid() {
        return worldid;
    }

    public void setChapterNumber(Integer chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIntro(String intro) {
        this.intro = intro == null ? null : intro.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setPic(String pic) {
        this.pic = pic == null ? null : pic.trim();
    }

    public void setState(Integer state) {
        this.state = state;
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

    public void setWordNumber(Integer wordNumber) {
        this.wordNumber = wordNumber;
    }

    public void setWorksname(String worksname) {
        this.worksname = worksname == null ? null : worksname.trim();
    }

    public void setWorldid(String worldid) {
        this.worldid = worldid == null ? null : worldid.trim();
    }
}
