/*
 * Pairs an id and a user id with a count. Both String setters trim and keep null, while
 * setPartcount stores the Integer as given, including null or negative values.
 */
package com.quavolor.xjubenapp.model;

public class PartInfo {
    private String id;

    private String userid;

    private Integer partcount;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public Integer getPartcount() {
        return partcount;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setPartcount(Integer partcount) {
        this.partcount = partcount;
    }
}
