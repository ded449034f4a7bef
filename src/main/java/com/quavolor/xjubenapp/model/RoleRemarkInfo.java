package com.quavolor.xjubenapp.model;

/**
 * A remark a user keeps on the role roleid in the world wid; state 1 sets it, 0 deletes it.
 */
public class RoleRemarkInfo {
    private String userid;
    private String wid;
    private String roleid;
    private String remark;
    private Integer state;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
