package com.quavolor.xjubenapp.model;

import java.util.Date;

/**
 * Groups an end date with four price strings and four tip strings. The pairs moneyOne/oneTip,
 * moneyThree/threeTip, moneySix/sixTip and moneyOneYear/oneYearTip match only by name, since
 * nothing in the class links them. Prices are Strings, so their format is whatever the caller sets
 * and no arithmetic happens here; every setter stores its argument untouched, null included.
 */
public class VipInfoVo {
    /**
     * The setter keeps the caller's Date object, so later changes to that object show through
     * getEndTime.
     */
    private Date endTime;
    private String moneyThree;
    private String moneyOneYear;
    private String moneySix;
    private String moneyOne;
    private String threeTip;
    private String oneYearTip;
    private String sixTip;
    private String oneTip;

    public Date getEndTime() {
        return endTime;
    }

    public String getMoneyOne() {
        return moneyOne;
    }

    public String getMoneyOneYear() {
        return moneyOneYear;
    }

    public String getMoneySix() {
        return moneySix;
    }

    public String getMoneyThree() {
        return moneyThree;
    }

    public String getOneTip() {
        return oneTip;
    }

    public String getOneYearTip() {
        return oneYearTip;
    }

    public String getSixTip() {
        return sixTip;
    }

    public String getThreeTip() {
        return threeTip;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setMoneyOne(String moneyOne) {
        this.moneyOne = moneyOne;
    }

    public void setMoneyOneYear(String moneyOneYear) {
        this.moneyOneYear = moneyOneYear;
    }

    public void setMoneySix(String moneySix) {
        this.moneySix = moneySix;
    }

    public void setMoneyThree(String moneyThree) {
        this.moneyThree = moneyThree;
    }

    public void setOneTip(String oneTip) {
        this.oneTip = oneTip;
    }

    public void setOneYearTip(String oneYearTip) {
        this.oneYearTip = oneYearTip;
    }

    public void setSixTip(String sixTip) {
        this.sixTip = sixTip;
    }

    public void setThreeTip(String threeTip) {
        this.threeTip = threeTip;
    }
}
