/*
 * Holds one ranking entry as a mutable bean: a source user's id, nickname and photo, a target user
 * id, a ranking index, smallState and bigState strings and a creation time. String setters trim
 * their argument and keep null as null.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class MagicStarInfo {
    private String msid;
    private String useridFrom;
    private String nicknameFrom;
    private String photoFrom;
    /**
     * rankingIndex is a boxed Integer, null until set, and nothing here bounds its range or checks
     * for duplicates.
     */
    private Integer rankingIndex;//排名
    private String useridTo;
    /**
     * smallState and bigState are free-form strings, and no allowed set of values is checked.
     */
    private String smallState;
    private String bigState;
    /**
     * The Date reference passed in is kept, so mutating it afterwards changes this entry's time.
     */
    private Date createTime;//创建时间


    public String getBigState() {
        return bigState;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getMsid() {
        return msid;
    }

    public String getNicknameFrom() {
        return nicknameFrom;
    }

    public String getPhotoFrom() {
        return photoFrom;
    }

    public Integer getRankingIndex() {
        return rankingIndex;
    }

    public String getSmallState() {
        return smallState;
    }

    public String getUseridFrom() {
        return useridFrom;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public void setBigState(String bigState) {
        // Trimming turns " on " into "on" and an all-blank state into "", never into null.
        this.bigState = bigState == null ? null : bigState.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setMsid(String msid) {
        this.msid = msid == null ? null : msid.trim();
    }

    public void setNicknameFrom(String nicknameFrom) {
        this.nicknameFrom = nicknameFrom == null ? null : nicknameFrom.trim();
    }

    public void setPhotoFrom(String photoFrom) {
        this.photoFrom = photoFrom == null ? null : photoFrom.trim();
    }

    public void setRankingIndex(Integer rankingIndex) {
        this.rankingIndex = rankingIndex;
    }

    public void setSmallState(String smallState) {
        this.smallState = smallState == null ? null : smallState.trim();
    }

    public void setUseridFrom(String useridFrom) {
        this.useridFrom = useridFrom == null ? null : useridFrom.trim();
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo == null ? null : useridTo.trim();
    }
}
