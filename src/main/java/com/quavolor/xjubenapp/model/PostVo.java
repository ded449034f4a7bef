/*
 * Gathers everything shown for one post in a single mutable object: post id, topic and world
 * fields, text, three picture slots and a video, the author's name, photo and role, counts,
 * timestamps and display codes. It extends IdentityComparable and adds one primitive flag,
 * likeFlag, which starts false; all other fields are reference types and start null. Every setter
 * stores its argument as passed, with no trimming or checks, and every getter returns the field
 * itself.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class PostVo extends IdentityComparable{
    private String nid;
    private String topicid;
    private String content;
    /**
     * pic1 to pic3 are three independent slots; nothing here packs them together, so a post may
     * fill pic3 while pic1 stays null.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String videoPath;
    private String videoBg;
    private String userid;
    /**
     * likeNumber and commentNumber are boxed counts that stay null until set, so adding to one
     * without a null check throws NullPointerException on unboxing.
     */
    private Integer likeNumber;
    private String nickname;
    private String photo;
    private Integer commentNumber;
    private String roleid;
    private String roleSign;
    /**
     * createTime and updateTime are stored and returned as the same Date objects, so a caller that
     * mutates a returned Date alters this post.
     */
    private Date createTime;
    private Date updateTime;
    /**
     * lastReply is a plain String set from outside; this class never updates it when commentNumber
     * changes.
     */
    private String lastReply;
    private String topicContent;
    private String worldName;
    private String worldPhoto;
    private String title;
    private Integer state;
    private Integer title1Value;
    /**
     * weight, flag, state, title1Value and roleRandomFlag are Integer codes whose values are not
     * checked here; any value, including null, is accepted.
     */
    private Integer weight;
    private Integer flag;
    private String wid;
    private Integer roleRandomFlag;
    /**
     * actionId and storyPic are text carried through unchanged; no getter builds them from other
     * fields.
     */
    private String actionId;
    private String storyPic;

    /**
     * Primitive, unlike the Integer codes, so it can never be null.
     */
    private boolean likeFlag;

    public PostVo() {
        // Sets likeFlag to false explicitly; a boolean field already starts false, so each new
        // PostVo reports isLikeFlag() as false until setLikeFlag is called.
        likeFlag = false;
    }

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

    public String getLastReply() {
        return lastReply;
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

    public Integer getState() {
        return state;
    }

    public String getStoryPic() {
        return storyPic;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTitle1Value() {
        return title1Value;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public String getTopicid() {
        return topicid;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserid() {
        return userid;
    }

    public String getVideoBg() {
        return videoBg;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public Integer getWeight() {
        return weight;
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

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setLastReply(String lastReply) {
        this.lastReply = lastReply;
    }

    public void setLikeNumber(Integer likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public void setRoleRandomFlag(Integer roleRandomFlag) {
        this.roleRandomFlag = roleRandomFlag;
    }

    public void setRoleSign(String roleSign) {
        this.roleSign = roleSign;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setStoryPic(String storyPic) {
        this.storyPic = storyPic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle1Value(Integer title1Value) {
        this.title1Value = title1Value;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVideoBg(String videoBg) {
        this.videoBg = videoBg;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }

    public void setWorldPhoto(String worldPhoto) {
        this.worldPhoto = worldPhoto;
    }

    /**
     * Named isLikeFlag and setLikeFlag, so bean-based mapping treats this as the property
     * likeFlag.
     */
    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }
}
