/*
 * Mutable record that holds four counters (magic, reward, readCount, collect) next to four total*
 * counterparts, keyed by did, userid and bid strings, with creation and update times. The three id
 * setters trim whitespace and keep null as null. The numeric and Date setters store values as
 * given. No method links a counter to its total or stamps the times, so whoever fills the object
 * must compute totals and set both dates.
 */
package com.quavolor.xjubenapp.model;

import java.util.Date;

public class CityTotalDailyInfo {
    private String did;

    private String userid;

    private String bid;

    /**
     * createTime and updateTime are independent fields; nothing refreshes updateTime when another
     * field changes or checks that it is not earlier than createTime.
     */
    private Date createTime;

    private Date updateTime;

    /**
     * Each counter and its total are set separately. Example: setMagic(5) leaves totalMagic at its
     * last set value, or null if never set, so the two drift unless the caller updates both.
     */
    private Integer magic;

    private Integer reward;

    private Integer readCount;

    private Integer collect;

    /**
     * The totals are nullable Integers with no overflow or negativity check; any int, including a
     * negative one, is accepted as is.
     */
    private Integer totalMagic;

    private Integer totalReward;

    private Integer totalReadCount;

    private Integer totalCollectCount;

    public String getDid() {
        return did;
    }

    public String getUserid() {
        return userid;
    }

    public String getBid() {
        return bid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Integer getMagic() {
        return magic;
    }

    public Integer getReward() {
        return reward;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public Integer getCollect() {
        return collect;
    }

    public Integer getTotalMagic() {
        return totalMagic;
    }

    public Integer getTotalReward() {
        return totalReward;
    }

    public Integer getTotalReadCount() {
        return totalReadCount;
    }

    public Integer getTotalCollectCount() {
        return totalCollectCount;
    }

    public void setDid(String did) {
        // Trimming means " d1 " and "d1" are stored identically, so lookups keyed on the stored
        // value treat them as the same id.
        this.did = did == null ? null : did.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setBid(String bid) {
        this.bid = bid == null ? null : bid.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setMagic(Integer magic) {
        this.magic = magic;
    }

    public void setReward(Integer reward) {
        this.reward = reward;
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public void setCollect(Integer collect) {
        this.collect = collect;
    }

    public void setTotalMagic(Integer totalMagic) {
        this.totalMagic = totalMagic;
    }

    public void setTotalReward(Integer totalReward) {
        this.totalReward = totalReward;
    }

    public void setTotalReadCount(Integer totalReadCount) {
        this.totalReadCount = totalReadCount;
    }

    public void setTotalCollectCount(Integer totalCollectCount) {
        this.totalCollectCount = totalCollectCount;
    }
}
