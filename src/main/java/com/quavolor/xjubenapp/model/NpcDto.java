/*
 * Groups five free-text fields under one tag in a mutable holder. Every setter stores its argument
 * unchanged, with no trimming or null check, and every getter returns the field as last set, or
 * null.
 */
package com.quavolor.xjubenapp.model;

public class NpcDto {
    private String tag;
    private String introduce;
    private String relations;
    private String task;
    private String rule;

    public String getIntroduce() {
        return introduce;
    }

    public String getRelations() {
        return relations;
    }

    public String getRule() {
        return rule;
    }

    public String getTag() {
        return tag;
    }

    public String getTask() {
        return task;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setRelations(String relations) {
        this.relations = relations;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTask(String task) {
        this.task = task;
    }
}
