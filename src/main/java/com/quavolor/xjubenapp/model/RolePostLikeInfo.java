/*
 * Data holder with accessors only; unlike RolePostInfo, isLike here is a boxed Integer rather than
 * a boolean, so it can be null and its values are numbers.
 */
package com.quavolor.xjubenapp.model;

/**
 * A like on a role post (actionType 1: on one of its replies) sent by userid to useridTo.
 */
public class RolePostLikeInfo {
    /**
     * Spelled actionid here but actionId in RewardInfo, so the JSON keys of the two classes
     * differ.
     */
    private String actionid;
    /**
     * Boxed; test it for null before comparing it with 1, since unboxing null throws.
     */
    private Integer actionType;
    private Integer isLike;
    private String userid;
    private String nickname;
    private String photo;
    /**
     * Only the receiver's id is kept, without a nickname or photo, unlike RewardInfo.
     */
    private String useridTo;

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUseridTo() {
        return useridTo;
    }

    public void setUseridTo(String useridTo) {
        this.useridTo = useridTo;
    }
}
