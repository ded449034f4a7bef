package com.quavolor.xjubenapp.model.role;

/**
 * A role to pick from a list; isSelect marks it picked in the list.
 */
public class RoleVo {
    private boolean isSelect;
    private String rid;
    private String roleName;
    private String rolePhoto;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRolePhoto() {
        return rolePhoto;
    }

    public void setRolePhoto(String rolePhoto) {
        this.rolePhoto = rolePhoto;
    }
}
