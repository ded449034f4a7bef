package com.quavolor.xjubenapp.model;

/**
 * A tag a script can be filed under.
 */
public class TagJuBenInfo {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
