/*
 * Carries the values for one user page as a plain mutable bean with no logic: each setter stores
 * its argument exactly as given, with no trimming and no null handling. fansCount, followCount,
 * magic and isFans are primitive ints that read 0 when never set, while coin, isFriend, isLaHei,
 * sex and mLines are boxed Integers that read null until set. No field depends on another, so the
 * setters may be called in any order.
 */
package com.quavolor.xjubenapp.model;

public class UserPageVo {
    private Integer coin;

    private String backgroundPic;

    private String photo;

    /**
     * Primitive int, so a reader cannot tell a value that was never set from a real zero.
     */
    private int fansCount;

    private int followCount;

    private int magic;

    /**
     * isFans is an int that defaults to 0, while isFriend and isLaHei below are Integers that
     * default to null, so code reading them together must treat the two kinds differently.
     */
    private int isFans;

    private Integer isFriend;

    private Integer isLaHei;

    private Integer sex;

    private String nickname;

    private String title;

    private String magicSmall;

    private String magicBig;

    private String userid;

    /**
     * The accessors keep the lower-case m (getmLines, setmLines); renaming them changes the
     * property name that reflection-based bean tools derive from them.
     */
    private Integer mLines;

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public Integer getCoin() {
        return coin;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getIsFans() {
        return isFans;
    }

    public Integer getIsFriend() {
        return isFriend;
    }

    public Integer getIsLaHei() {
        return isLaHei;
    }

    public int getMagic() {
        return magic;
    }

    public String getMagicBig() {
        return magicBig;
    }

    public String getMagicSmall() {
        return magicSmall;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }

    public String getUserid() {
        return userid;
    }

    public Integer getmLines() {
        return mLines;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsLaHei(Integer isLaHei) {
        this.isLaHei = isLaHei;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public void setMagicBig(String magicBig) {
        this.magicBig = magicBig;
    }

    public void setMagicSmall(String magicSmall) {
        this.magicSmall = magicSmall;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setmLines(Integer mLines) {
        this.mLines = mLines;
    }
}
