package com.quavolor.xjubenapp.model;

import java.util.List;

/**
 * The daily sign-in draw: the coin won (slot coin - 1 of numList), the coins held before it, and
 * the multiplier applied when multipleNum is above 0. sid identifies the sign-in to save.
 */
public class SignInCoinVo {
    private String sid;
    private int coin;
    private int currentCoin;
    private int multipleNum;
    private List<String> numList;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCurrentCoin() {
        return currentCoin;
    }

    public void setCurrentCoin(int currentCoin) {
        this.currentCoin = currentCoin;
    }

    public int getMultipleNum() {
        return multipleNum;
    }

    public void setMultipleNum(int multipleNum) {
        this.multipleNum = multipleNum;
    }

    public List<String> getNumList() {
        return numList;
    }

    public void setNumList(List<String> numList) {
        this.numList = numList;
    }
}
