/*
 * Holds a name string alongside two int fields, sex and nameType, through plain accessors.
 */
package com.quavolor.xjubenapp.model;

public class NameInfo {
    /**
     * These are primitive ints, so unset fields read as 0 and can never be null, unlike the
     * Integer fields of the other models.
     */
    private int sex;
    private int nameType;
    private String name;

    public String getName() {
        return name;
    }

    public int getNameType() {
        return nameType;
    }

    public int getSex() {
        return sex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameType(int nameType) {
        this.nameType = nameType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
