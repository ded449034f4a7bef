package com.quavolor.xjubenapp.model;

/**
 * The NPC set-up of the talk tid: its name, photo path and the prompt that rules it.
 */
public class TalkPromptInfo {
    private String tid;
    private String userid;
    private String roleName;
    private String rolePhoto;
    private String prompt;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
