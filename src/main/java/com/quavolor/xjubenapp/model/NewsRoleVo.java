/*
 * Holds one role's display data as plain mutable state: eight text fields plus a selection flag.
 * Each field is read and written through its own accessor pair with no checks, so values are
 * stored exactly as passed, including nulls and surrounding spaces.
 */
package com.quavolor.xjubenapp.model;

public class NewsRoleVo {
    private String rid;
    private String nickname;
    private String photo;
    private String intro;
    private String authorName;
    private String tag;
    private String userid;
    private String worksid;
    /**
     * Starts false on every new instance, and only setSelect changes it. The accessors isSelect
     * and setSelect expose it as a bean property named select rather than isSelect.
     */
    private boolean isSelect = false;

    public String getAuthorName() {
        return authorName;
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

    public String getRid() {
        return rid;
    }

    public String getTag() {
        return tag;
    }

    public String getUserid() {
        return userid;
    }

    public String getWorksid() {
        return worksid;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWorksid(String worksid) {
        this.worksid = worksid;
    }
}
