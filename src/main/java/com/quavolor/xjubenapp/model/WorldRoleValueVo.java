/*
 * Carries a list of WorldRoleValueInfo together with four String inputs that are stored untrimmed.
 * The list starts as an empty ArrayList, so getList on a fresh object never returns null.
 */
package com.quavolor.xjubenapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 关系值数据对象
 */
@SuppressWarnings("all")
public class WorldRoleValueVo {
    private List<WorldRoleValueInfo> list = new ArrayList<>();
    // 一下为传入内容
    private String mid;
    private String nid;
    private String roleid;
    private String wid;

    /**
     * Returns the stored list itself, so elements a caller adds land in this object. setList keeps
     * the passed reference, and setList(null) makes this return null.
     */
    public List<WorldRoleValueInfo> getList() {
        return list;
    }

    public String getMid() {
        return mid;
    }

    public String getNid() {
        return nid;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getWid() {
        return wid;
    }

    public void setList(List<WorldRoleValueInfo> list) {
        this.list = list;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }
}
