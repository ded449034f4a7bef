/*
 * Bundles a WorldInfo reference with two int values, isJoin and juBenNum, which start at 0 rather
 * than null because they are primitives.
 */
package com.quavolor.xjubenapp.model;

@SuppressWarnings("all")
public class WorldVo {
    private WorldInfo info;
    private int isJoin;
    private int juBenNum;

    public WorldInfo getInfo() {
        return info;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getJuBenNum() {
        return juBenNum;
    }

    public void setInfo(WorldInfo info) {
        this.info = info;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public void setJuBenNum(int juBenNum) {
        this.juBenNum = juBenNum;
    }
}
