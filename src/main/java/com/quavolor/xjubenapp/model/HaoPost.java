/*
 * Mutable record for a post: an id, role id, name and photo, the poster's userid, nickname and
 * photo, content, three picture slots, qq and qqGroup strings, creation and update times, a state,
 * a weight and a tp string. It extends IdentityComparable. Most String setters trim and keep null;
 * setQq and setQqGroup store their input unchanged. Numeric and Date values are stored as given,
 * and nothing is validated or derived.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class HaoPost extends IdentityComparable {
    private String id;

    private String roleId;

    private String roleName;

    private String userid;

    private String nickname;

    private String content;

    /**
     * pic1, pic2 and pic3 are independent slots; any of them may be null while a later one is set,
     * so readers cannot stop at the first null.
     */
    private String pic1;

    private String pic2;

    private String pic3;

    private String qq;

    private String qqGroup;

    private Date createTime;

    private Date updateTime;

    /**
     * state and weight are nullable Integers with no range check; nothing here sorts or filters by
     * weight.
     */
    private Integer state;

    private Integer weight;

    /**
     * tp is trimmed like the other text fields and never parsed.
     */
    private String tp;

    private String photo;

    /**
     * rolePhoto and photo are separate fields; setting one never fills the other.
     */
    private String rolePhoto;

    public String getId() {
        return id;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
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

    public String getQq() {
        return qq;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Integer getState() {
        return state;
    }

    public Integer getWeight() {
        return weight;
    }

    public String getTp() {
        return tp;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId == null ? null : roleId.trim();
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName == null ? null : roleName.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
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

    /**
     * Unlike the other String setters here, this stores the value untrimmed, so " 123 " keeps its
     * spaces; setQqGroup behaves the same way.
     */
    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * updateTime changes only when this setter is called; editing other fields leaves it as it
     * was.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public void setTp(String tp) {
        this.tp = tp == null ? null : tp.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto == null ? null : rolePhoto.trim();
    }
}
