package com.quavolor.xjubenapp.model.mz;

/**
 * Saves a module (模组) of the works wid; a null id creates a new one.
 */
public class MZSaveDTO {
    private String id;
    private String wid;
    private String title;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
