/*
 * Holds the header of a random event (an eid, an owning user id and a title) on top of
 * IdentityComparable. All three setters trim their input and keep null as null.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

public class RandomEventInfo extends IdentityComparable {
    private String eid;

    private String userid;

    private String title;

    public String getEid() {
        return eid;
    }

    public String getTitle() {
        return title;
    }

    public String getUserid() {
        return userid;
    }

    public void setEid(String eid) {
        this.eid = eid == null ? null : eid.trim();
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
