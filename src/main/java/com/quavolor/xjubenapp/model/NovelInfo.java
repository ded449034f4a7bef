/*
 * Carries one novel record's fields: text ids and names, a decimal size, a date kept as text, and
 * two integer codes. The String setters trim their input and pass null through, while the numeric
 * setters store values as given.
 */
package com.quavolor.xjubenapp.model;

import java.math.BigDecimal;

public class NovelInfo {
    private String id;

    private String userid;

    private String novelname;

    /**
     * Kept as BigDecimal, so a decimal size keeps its exact digits; it is null until setSize is
     * called.
     */
    private BigDecimal size;

    private String address;

    /**
     * A String rather than a date type, so no format is checked here; setCreatedate only trims it.
     */
    private String createdate;

    /**
     * Boxed and null until set, so unboxing it into an int before then throws
     * NullPointerException.
     */
    private Integer visible;

    private Integer state;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getNovelname() {
        return novelname;
    }

    public BigDecimal getSize() {
        return size;
    }

    public String getAddress() {
        return address;
    }

    public String getCreatedate() {
        return createdate;
    }

    public Integer getVisible() {
        return visible;
    }

    public Integer getState() {
        return state;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setNovelname(String novelname) {
        this.novelname = novelname == null ? null : novelname.trim();
    }

    public void setSize(BigDecimal size) {
        this.size = size;
    }

    public void setAddress(String address) {
        this.address = address == null ? null : address.trim();
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate == null ? null : createdate.trim();
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
