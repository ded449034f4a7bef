/*
 * Holds only worksname, with a getter and setter.
 */
package com.quavolor.xjubenapp.model;

/**
 * A book of the book city.
 */
public class BookCityInfo {
    private String worksname;

    public String getWorksname() {
        return worksname;
    }

    public void setWorksname(String worksname) {
        this.worksname = worksname;
    }
}
