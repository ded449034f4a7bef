/*
 * Carries the fields for one role's page (id, name, photo, sign, intro and an integer flag). Each
 * setter stores its value, and the matching getter returns it unchanged.
 */
package com.quavolor.xjubenapp.model.role;

public class RolePageVo {
    private String roleId;
    private String roleName;
    private String rolePhoto;
    private String roleSign;
    private String roleIntro;
    /**
     * This is a boxed Integer, not an int, so it stays null until set. Unboxing that null into an
     * int would throw a NullPointerException.
     */
    private Integer roleTpFlag;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public String getRoleSign() {
        return roleSign;
    }

    public String getRoleIntro() {
        return roleIntro;
    }

    public Integer getRoleTpFlag() {
        return roleTpFlag;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto;
    }

    public void setRoleSign(String roleSign) {
        this.roleSign = roleSign;
    }

    public void setRoleIntro(String roleIntro) {
        this.roleIntro = roleIntro;
    }

    public void setRoleTpFlag(Integer roleTpFlag) {
        this.roleTpFlag = roleTpFlag;
    }
}
