/*
 * Holds one post. It records the author (userid, nickname, photo), a title, an Integer tag,
 * content, nine picture slots pic0 to pic8 plus a separate picList, price and totalIncome, read,
 * like and comment counts, a state, create and update times, leadTag, isCosplay and the linked
 * works name and id. Most String setters trim and keep null as null, but setLeadTag and setWorksid
 * store values unchanged, and setPicList keeps the caller's list reference. The class extends
 * IdentityComparable and is also embedded in MessageCommentVo.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.Date;
import java.util.List;

public class NewsInfo extends IdentityComparable {

    private String nid;

    private String userid;

    private String nickname;

    private String photo;

    private String title;

    private Integer tag;

    private String content;

    /**
     * pic0 through pic8 are nine separate fields, each set and read on its own; nothing here
     * orders them, counts how many are filled or copies them into picList.
     */
    private String pic0;

    private String pic1;

    private String pic2;

    private String pic3;

    private String pic4;

    private String pic5;

    private String pic6;

    private String pic7;

    private String pic8;

    /**
     * setPicList stores the given list object itself, so later changes made through either
     * reference show in both places. The list is null until it is set and has no link to the pic0
     * to pic8 slots.
     */
    private List<String> picList;

    /**
     * price and totalIncome are separate Integer fields; nothing here adds price into totalIncome
     * or checks either one for null or a negative value.
     */
    private Integer price;

    private Integer totalIncome;

    /**
     * The three counters have no increment method. Changing one means a get, some arithmetic and a
     * set, and that sequence throws NullPointerException if the counter is still null.
     */
    private Integer readNumber;

    private Integer likeNumber;

    private Integer commentNumber;

    private Integer state;

    private Date updateTime;

    private Date createTime;

    private String leadTag;

    /**
     * Boxed like NewsCommentInfo's isCosplay, so null is a possible value distinct from 0.
     */
    private Integer isCosplay;

    private String worksName;//作品名字

    private String worksid;//作品id

    public Integer getCommentNumber() {
        return commentNumber;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getIsCosplay() {
        return isCosplay;
    }

    public String getLeadTag() {
        return leadTag;
    }

    public Integer getLikeNumber() {
        return likeNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNid() {
        return nid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPic0() {
        return pic0;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public String getPic5() {
        return pic5;
    }

    public String getPic6() {
        return pic6;
    }

    public String getPic7() {
        return pic7;
    }

    public String getPic8() {
        return pic8;
    }

    public List<String> getPicList() {
        return picList;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getReadNumber() {
        return readNumber;
    }

    public Integer getState() {
        return state;
    }

    public Integer getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalIncome() {
        return totalIncome;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserid() {
        return userid;
    }

    public String getWorksName() {
        return worksName;
    }

    public String getWorksid() {
        return worksid;
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsCosplay(Integer isCosplay) {
        this.isCosplay = isCosplay;
    }

    /**
     * leadTag is not trimmed here, though NewsLikeInfo trims its own leadTag, so the same text can
     * be held with spaces in one class and without them in the other.
     */
    public void setLeadTag(String leadTag) {
        this.leadTag = leadTag;
    }

    public void setLikeNumber(Integer likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setNid(String nid) {
        // For example, setNid(" n1 ") stores "n1", which then compares equal to "n1" with
        // equals().
        this.nid = nid == null ? null : nid.trim();
    }

    public void setPhoto(String photo) {
        this.photo = photo == null ? null : photo.trim();
    }

    public void setPic0(String pic0) {
        this.pic0 = pic0 == null ? null : pic0.trim();
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1 == null ? null : pic1.trim();
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2 == null ? null : pic2.trim();
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3 == null ? null : pic3.trim();
    }

    public void setPic4(String pic4) {
        this.pic4 = pic4 == null ? null : pic4.trim();
    }

    public void setPic5(String pic5) {
        this.pic5 = pic5 == null ? null : pic5.trim();
    }

    public void setPic6(String pic6) {
        this.pic6 = pic6 == null ? null : pic6.trim();
    }

    public void setPic7(String pic7) {
        this.pic7 = pic7 == null ? null : pic7.trim();
    }

    /**
     * Each picture setter turns a whitespace-only string into "" rather than null, so an empty
     * slot may hold either.
     */
    public void setPic8(String pic8) {
        this.pic8 = pic8 == null ? null : pic8.trim();
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setReadNumber(Integer readNumber) {
        this.readNumber = readNumber;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setTotalIncome(Integer totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }

    public void setWorksName(String worksName) {
        this.worksName = worksName == null ? null : worksName.trim();
    }

    /**
     * Unlike setWorksName just above, the works id is kept untrimmed.
     */
    public void setWorksid(String worksid) {
        this.worksid = worksid;
    }
}
