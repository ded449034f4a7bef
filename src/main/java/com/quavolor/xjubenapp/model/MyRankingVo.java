/*
 * Carries one user's ranking data: the userid, the two Integer positions skyIndex and groundIndex,
 * an Integer sumMagic, and totalMagic and magicState kept as strings. The accessors store and
 * return values unchanged, without trimming or checks.
 */
package com.quavolor.xjubenapp.model;

public class MyRankingVo {

    private String userid;//用户id
    private Integer skyIndex;//天域排名
    private Integer groundIndex;//地域排名
    private Integer sumMagic;//创作数量
    /**
     * Unlike sumMagic, this total is a String and is shown as delivered; doing arithmetic on it
     * needs an explicit parse, which fails on null or non-numeric text.
     */
    private String totalMagic;//创作字数
    private String magicState;//状态

    public Integer getGroundIndex() {
        return groundIndex;
    }

    public String getMagicState() {
        return magicState;
    }

    public Integer getSkyIndex() {
        return skyIndex;
    }

    public Integer getSumMagic() {
        return sumMagic;
    }

    public String getTotalMagic() {
        return totalMagic;
    }

    public String getUserid() {
        return userid;
    }

    public void setGroundIndex(Integer groundIndex) {
        this.groundIndex = groundIndex;
    }

    public void setMagicState(String magicState) {
        this.magicState = magicState;
    }

    public void setSkyIndex(Integer skyIndex) {
        this.skyIndex = skyIndex;
    }

    public void setSumMagic(Integer sumMagic) {
        this.sumMagic = sumMagic;
    }

    public void setTotalMagic(String totalMagic) {
        this.totalMagic = totalMagic;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
