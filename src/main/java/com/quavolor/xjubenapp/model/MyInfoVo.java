/*
 * Bundles four Integer counts, friend, follow, fans and magic, behind plain accessors that have no
 * defaults.
 */
package com.quavolor.xjubenapp.model;

public class MyInfoVo {

    /**
     * Each count is boxed, so a missing value is null rather than 0, and unboxing one without a
     * check throws NullPointerException.
     */
    private Integer friend;
    private Integer follow;
    private Integer fans;
    private Integer magic;

    public Integer getFans() {
        return fans;
    }

    public Integer getFollow() {
        return follow;
    }

    public Integer getFriend() {
        return friend;
    }

    public Integer getMagic() {
        return magic;
    }

    public void setFans(Integer fans) {
        this.fans = fans;
    }

    public void setFollow(Integer follow) {
        this.follow = follow;
    }

    public void setFriend(Integer friend) {
        this.friend = friend;
    }

    public void setMagic(Integer magic) {
        this.magic = magic;
    }
}
