/*
 * Carries an Integer magic value together with two money values held in different types:
 * totalMoney as a String and currentMoney as a BigDecimal.
 */
package com.quavolor.xjubenapp.model;

import java.math.BigDecimal;

public class MagicInfoVo {
    private String totalMoney;
    private Integer magic;
    /**
     * BigDecimal.equals also compares scale, so 1.0 and 1.00 are not equal; compare amounts with
     * compareTo instead.
     */
    private BigDecimal currentMoney;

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
