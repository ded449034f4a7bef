package com.quavolor.xjubenapp.model;

/**
 * A request body holding only the user id.
 */
public class UserIdReq {
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
