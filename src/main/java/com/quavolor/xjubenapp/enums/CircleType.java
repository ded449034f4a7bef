/*
 * Post categories for circle posts, each with a string code, read through getCode, and a display
 * label.
 */
package com.quavolor.xjubenapp.enums;

public enum CircleType {

    CP("1","嚎老婆"),
    Friend("2","嚎戏友"),
    Master("3","嚎劳斯"),
    Group("4","宣群"),
    POST("5","普通动态");

    private String label;
    private String code;

    CircleType(String code, String label) {
        this.label = label;
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
