/*
 * Enumerates four role kinds, each holding an integer code that getCode returns and a text label.
 */
package com.quavolor.xjubenapp.role;

public enum RoleType {
    Normal(0, "普通角色"),
    AI(1, "ai"),
    GuShe(2, "固设"),
    Common(3, "公共角色"),
    ;

    private String label;
    private int code;

    RoleType(int code, String label) {
        this.label = label;
        this.code = code;
    }


    public int getCode() {
        return code;
    }


}
