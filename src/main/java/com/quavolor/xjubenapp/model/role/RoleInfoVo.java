/*
 * Holds one role's id, name and photo plus a selection flag, as a plain bean filled through
 * setters and read through getters. The flag starts false until setSelect changes it.
 */
package com.quavolor.xjubenapp.model.role;

public class RoleInfoVo {
    private boolean isSelect = false;
    private String rid;

    private String roleName;

    private String rolePhoto;

    public String getRid() {
        return rid;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
