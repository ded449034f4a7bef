/*
 * Data holder with accessors only, keeping both sides of a gift: the sender's userid, nickname and
 * photo, and the receiver's useridTo, nicknameTo and photoTo. Every number is boxed, so each can
 * be null when the reply leaves it out and needs a check before any arithmetic or comparison.
 */
package com.quavolor.xjubenapp.model;

/**
 * A coin gift or reward from userid to useridTo for the action actionId; actionType is a
 * NotifyType code.
 */
public class RewardInfo {
    private String actionId;
    /**
     * Compare with equals or after a null check, since == between two Integer objects compares
     * references outside the small cached range.
     */
    private Integer actionType;
    /**
     * coin and coinSystem are kept as separate amounts; nothing in this class adds them together.
     */
    private Integer coin;
    private Integer coinSystem;
    private String content;
    private String userid;
    private String nickname;
    private String photo;
    private String useridTo;
    private String nicknameTo;
    private String photoTo;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public Integer getCoinSystem() {
        return coinSystem;
    }

    public void setCoinSystem(Integer coinSystem) {
        this.coinSystem = coinSystem;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getNicknameTo() {
        return nicknameTo;
    }

    public void setNicknameTo(String nicknameTo) {
        this.nicknameTo = nicknameTo;
    }

    public String getPhotoTo() {
        return photoTo;
    }

    public void setPhotoTo(String photoTo) {
        this.photoTo = photoTo;
    }
}
