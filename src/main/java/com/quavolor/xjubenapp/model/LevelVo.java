/*
 * Holds two title strings and two Integer values, up and down, all filled by the single
 * constructor and changeable afterwards through setters.
 */
package com.quavolor.xjubenapp.model;

public class LevelVo {
    private String title1;
    private String title2;
    private Integer up;
    private Integer down;

    /**
     * Declaring this constructor removes Java's implicit no-argument constructor, so code that
     * creates instances reflectively without arguments cannot build this class. up and down may be
     * passed as null.
     */
    public LevelVo(String title1, String title2, Integer up, Integer down) {
        this.title1 = title1;
        this.title2 = title2;
        this.up = up;
        this.down = down;
    }

    public Integer getDown() {
        return down;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public Integer getUp() {
        return up;
    }

    public void setDown(Integer down) {
        this.down = down;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setUp(Integer up) {
        this.up = up;
    }
}
