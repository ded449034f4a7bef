/*
 * A plain data holder for one AI command, with accessors and no logic of its own; it extends
 * IdentityComparable and adds only fields. The int flags and amounts are primitives, so they read
 * 0 whenever the parsed data leaves them out, while the two Date fields stay null.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;
import java.util.Date;

/**
 * One AI command of a role: the question that triggers it and the answer given. With isMore 1 it
 * also changes the attribute attrName by attrValue (fixed, or random up to it when attrIsChange is 1),
 * with the time item attrTime when attrIsTime is 1.
 */
public class AITalkInfo extends IdentityComparable {
    private String tid;
    private String userid;
    private String roleid;
    private String question;
    private String answer;
    /**
     * Primitive, so an absent value reads as 0, the same as an explicit 0.
     */
    private int isMore;
    /**
     * Like isMore, a missing value cannot be told apart from 0.
     */
    private int attrIsChange;
    private int attrIsTime;
    private String attrName;
    /**
     * Primitive, so 0 is both the default and a real amount; nothing in this class tells the two
     * apart.
     */
    private int attrValue;
    /**
     * Read only together with attrIsTime, as the class comment describes; 0 when absent.
     */
    private int attrTime;
    /**
     * createTime and updateTime stay null when not set; how they are parsed depends on the
     * converter's date handling.
     */
    private Date createTime;
    private Date updateTime;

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

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public int getAttrIsChange() {
        return attrIsChange;
    }

    public void setAttrIsChange(int attrIsChange) {
        this.attrIsChange = attrIsChange;
    }

    public int getAttrIsTime() {
        return attrIsTime;
    }

    public void setAttrIsTime(int attrIsTime) {
        this.attrIsTime = attrIsTime;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public int getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(int attrValue) {
        this.attrValue = attrValue;
    }

    public int getAttrTime() {
        return attrTime;
    }

    public void setAttrTime(int attrTime) {
        this.attrTime = attrTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
