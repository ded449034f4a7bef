/*
 * Holds one news post in a world: its id, the world and role it belongs to, the user's id,
 * nickname and photo, the world's name and picture, text, three picture slots, topic data,
 * counters, flags, a state, an action id and a like marker. It extends IdentityComparable and
 * consists only of accessors. Setters for nid, wid, userid, nickname, photo, content and pic1 to
 * pic3 trim non-null input. roleid, worldName, worldPhoto, topicid, topicContent, actionId,
 * storyPic and roleSign are stored as passed.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class WorldNewsInfo extends IdentityComparable {
    private String nid;

    private String wid;

    private String roleid;

    private String userid;

    private String nickname;

    private String photo;

    private String worldName;

    private String worldPhoto;

    private String content;

    private Date createTime;

    private Integer roleRandomFlag;

    private Integer squareFlag;

    private String topicid;

    private Integer flag;

    /**
     * Three fixed picture slots rather than a list; each is set on its own, so pic3 may be filled
     * while pic1 is still null.
     */
    private String pic1;

    private String pic2;

    private String pic3;

    /**
     * likeNumber and commentNumber are boxed and read null until set; neither is linked to isLike.
     */
    private Integer likeNumber;

    private Integer commentNumber;

    private Integer state;

    private String actionId;

    private String topicContent;

    private String storyPic;

    private String roleSign;

    /**
     * A primitive initialised to false, so isLike() never returns null and reports false for a
     * post that never went through setLike.
     */
    private boolean isLike = false;

    public String getActionId() {
        return actionId;
    }

    public Integer getCommentNumber() {
        return commentNumber;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getFlag() {
        return flag;
    }

    public Integer getLikeNumber() {
        return likeNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNid() {
        return nid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public Integer getRoleRandomFlag() {
        return roleRandomFlag;
    }

    public String getRoleSign() {
        return roleSign;
    }

    public String getRoleid() {
        return roleid;
    }

    public Integer getSquareFlag() {
        return squareFlag;
    }

    public Integer getState() {
        return state;
    }

    public String getStoryPic() {
        return storyPic;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getUserid() {
        return userid;
    }

    public String getWid() {
        return wid;
    }

    public String getWorldName() {
        return worldName;
    }

    public String getWorldPhoto() {
        return worldPhoto;
    }

    /**
     * The isLike/setLike pair follows the JavaBeans boolean convention, so bean-based tools see
     * this as a property named like, not isLike.
     */
    public boolean isLike() {
        return isLike;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    /**
     * Changes only the marker; if the count should follow, the caller must update likeNumber
     * separately through setLikeNumber.
     */
    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeNumber(Integer likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setNid(String nid) {
        this.nid = nid == null ? null : nid.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1 == null ? null : pic1.trim();
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2 == null ? null : pic2.trim();
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3 == null ? null : pic3.trim();
    }

    public void setRoleRandomFlag(Integer roleRandomFlag) {
        this.roleRandomFlag = roleRandomFlag;
    }

    /**
     * roleSign is stored as passed, with no trim.
     */
    public void setRoleSign(String roleSign) {
        this.roleSign = roleSign;
    }

    /**
     * Stored without trim, unlike wid and nid, so " r1 " keeps its spaces and will not equal a
     * trimmed "r1".
     */
    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setSquareFlag(Integer squareFlag) {
        this.squareFlag = squareFlag;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setStoryPic(String storyPic) {
        this.storyPic = storyPic;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWid(String wid) {
        this.wid = wid == null ? null : wid.trim();
    }

    /**
     * No trim here, while setNickname in this class does trim.
     */
    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }

    public void setWorldPhoto(String worldPhoto) {
        this.worldPhoto = worldPhoto;
    }
}
