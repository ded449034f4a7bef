/*
 * Holds one item under a random event, linked to it by eid, with a description, content and
 * Integer weight. Every String setter trims and keeps null. setWeight stores the value as given,
 * so zero, negative or null weights are not rejected here.
 */
package com.quavolor.xjubenapp.model;

public class RandomEventItemInfo {
    private String iid;

    private String description;

    private String content;

    private Integer weight;

    /**
     * Matches RandomEventInfo's eid by value; nothing in this class checks that the event exists.
     */
    private String eid;

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getEid() {
        return eid;
    }

    public String getIid() {
        return iid;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }

    public void setEid(String eid) {
        this.eid = eid == null ? null : eid.trim();
    }

    public void setIid(String iid) {
        this.iid = iid == null ? null : iid.trim();
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
