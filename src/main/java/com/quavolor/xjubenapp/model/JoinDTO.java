/*
 * Pairs a wid string with one WorldRoleJoinInfo; both setters store their arguments as given, with
 * no trimming.
 */
package com.quavolor.xjubenapp.model;

public class JoinDTO {

    private String wid;
    private WorldRoleJoinInfo info;

    public WorldRoleJoinInfo getInfo() {
        return info;
    }

    public String getWid() {
        return wid;
    }

    public void setInfo(WorldRoleJoinInfo info) {
        this.info = info;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }
}
