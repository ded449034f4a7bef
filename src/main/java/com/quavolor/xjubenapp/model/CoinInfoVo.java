/*
 * Value holder that returns three figures together: currentMoney as a BigDecimal, totalMoney as a
 * String and magic as an Integer. Setters store values exactly as given, without trimming or
 * parsing, so totalMoney keeps whatever formatting the caller produced.
 */
package com.quavolor.xjubenapp.model;

import java.math.BigDecimal;

public class CoinInfoVo {

    private BigDecimal currentMoney;
    private String totalMoney;
    private Integer magic;

    public BigDecimal getCurrentMoney() {
        return currentMoney;
    }

    public Integer getMagic() {
        return magic;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setCurrentMoney(BigDecimal currentMoney) {
        this.currentMoney = currentMoney;
    }

    public void setMagic(Integer magic) {
        this.magic = magic;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
