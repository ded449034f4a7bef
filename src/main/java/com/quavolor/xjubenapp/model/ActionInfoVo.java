/*
 * Data holder with accessors only; actionType is boxed, so a reader must check it for null before
 * comparing it with 0 or 1, since unboxing null throws.
 */
package com.quavolor.xjubenapp.model;

/**
 * One action of a role on the user page. actionType 0 is a public theatre, 1 a private theatre,
 * other values a daily post.
 */
public class ActionInfoVo {
    private Integer actionType;
    private String content;

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
