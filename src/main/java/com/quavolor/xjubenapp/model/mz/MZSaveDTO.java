package com.quavolor.xjubenapp.model.mz;

/**
 * Saves a module (模组) of the works wid; a null id creates a new one.
 */
public class MZSaveDTO {
    private String id;
    private String wid;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
