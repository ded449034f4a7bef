/*
 * Holds one role entry as a bean extending IdentityComparable, linked to a userid and a worksid.
 * It carries a name, introduction, relation, photo and tag, two Integer flags isVisible and
 * isPublic, a createTime and an int newsState. All eight String setters trim non-null input and
 * leave null alone.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class WorksRoleInfo extends IdentityComparable {
    private String rid;

    private String userid;

    private String worksid;

    private String roleName;

    private String roleIntroduce;

    private String relation;

    private String rolePhoto;

    private String roleTag;

    /**
     * isVisible and isPublic are boxed Integers that read null until set, unlike newsState below.
     */
    private Integer isVisible;

    private Integer isPublic;

    private Date createTime;

    /**
     * Primitive int, so it reads 0 when never set and its setter cannot take null; a value from a
     * nullable source must be checked before it is unboxed into the call.
     */
    private int newsState;

    public int getNewsState() {
        return newsState;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public Integer getIsVisible() {
        return isVisible;
    }

    public String getRelation() {
        return relation;
    }

    public String getRid() {
        return rid;
    }

    public String getRoleIntroduce() {
        return roleIntroduce;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public String getRoleTag() {
        return roleTag;
    }

    public String getUserid() {
        return userid;
    }

    public String getWorksid() {
        return worksid;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    public void setIsVisible(Integer isVisible) {
        this.isVisible = isVisible;
    }

    public void setNewsState(int newsState) {
        this.newsState = newsState;
    }

    public void setRelation(String relation) {
        this.relation = relation == null ? null : relation.trim();
    }

    public void setRid(String rid) {
        this.rid = rid == null ? null : rid.trim();
    }

    public void setRoleIntroduce(String roleIntroduce) {
        this.roleIntroduce = roleIntroduce == null ? null : roleIntroduce.trim();
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName == null ? null : roleName.trim();
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto == null ? null : rolePhoto.trim();
    }

    /**
     * Only outer whitespace is removed, so " a, b " becomes "a, b" with its inner spacing kept.
     */
    public void setRoleTag(String roleTag) {
        this.roleTag = roleTag == null ? null : roleTag.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWorksid(String worksid) {
        this.worksid = worksid == null ? null : worksid.trim();
    }
}
