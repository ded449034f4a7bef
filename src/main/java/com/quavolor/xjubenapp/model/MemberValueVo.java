/*
 * Groups the mid, nid, wid, roleid and userid strings with one WorldRoleValueInfo. Every setter
 * stores its argument as given, with no trimming.
 */
package com.quavolor.xjubenapp.model;

public class MemberValueVo {
    private String mid;
    private String nid;
    private String wid;
    private String roleid;
    private String userid;

    /**
     * The setter keeps the reference it receives, so changes made through another reference to the
     * same WorldRoleValueInfo are visible here.
     */
    private WorldRoleValueInfo roleValueInfo;

    public String getMid() {
        return mid;
    }

    public String getNid() {
        return nid;
    }

    public WorldRoleValueInfo getRoleValueInfo() {
        return roleValueInfo;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getUserid() {
        return userid;
    }

    public String getWid() {
        return wid;
    }

    public void setMid(String mid) {
        // Values are untrimmed, so " 12" and "12" are distinct ids in this object.
        this.mid = mid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setRoleValueInfo(WorldRoleValueInfo roleValueInfo) {
        this.roleValueInfo = roleValueInfo;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }
}
