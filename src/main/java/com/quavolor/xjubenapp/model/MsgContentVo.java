/*
 * Data holder with accessors only; flag is boxed, so it can be null, and unboxing it to compare
 * with 1 or 3 would throw.
 */
package com.quavolor.xjubenapp.model;

/**
 * One message line of a talk. flag 1 is a line spoken by name, 3 a narration.
 */
public class MsgContentVo {
    private String name;
    private String content;
    private Integer flag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }
}
