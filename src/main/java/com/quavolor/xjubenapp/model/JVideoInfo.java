/*
 * Holds one video record as a mutable bean: string ids and paths, a title, a creation time, an
 * owner id and four Integer codes, read and written through plain getters and setters that need no
 * particular call order.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;

public class JVideoInfo extends IdentityComparable {
    private String nid;
    private String vid;
    private String vPath;
    private String bgPath;
    private String title;
    private Date createTime;
    private String userid;
    /**
     * The Integer codes are boxed and stay null until set, so unboxing an unset one into an int
     * throws NullPointerException.
     */
    private Integer state;
    private Integer cosShareFlag;
    private Integer processState;
    private Integer vType;

    public String getBgPath() {
        return bgPath;
    }

    public Integer getCosShareFlag() {
        return cosShareFlag;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getNid() {
        return nid;
    }

    public Integer getProcessState() {
        return processState;
    }

    public Integer getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getUserid() {
        return userid;
    }

    public String getVid() {
        return vid;
    }

    public String getvPath() {
        return vPath;
    }

    public Integer getvType() {
        return vType;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public void setCosShareFlag(Integer cosShareFlag) {
        this.cosShareFlag = cosShareFlag;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setNid(String nid) {
        // Trims surrounding whitespace and passes null through: " abc " is stored as "abc", and an
        // all-blank value becomes the empty string rather than null. The other String setters here
        // follow the same rule, except setBgPath, which stores its argument as given.
        this.nid = nid == null ? null : nid.trim();
    }

    public void setProcessState(Integer processState) {
        this.processState = processState;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setVid(String vid) {
        this.vid = vid == null ? null : vid.trim();
    }

    public void setvPath(String vPath) {
        this.vPath = vPath == null ? null : vPath.trim();
    }

    public void setvType(Integer vType) {
        this.vType = vType;
    }
}
