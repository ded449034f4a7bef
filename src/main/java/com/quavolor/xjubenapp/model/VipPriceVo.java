/*
 * Bean carrying two price strings that are stored and returned exactly as set, with no parsing,
 * trimming or null checks.
 */
package com.quavolor.xjubenapp.model;

public class VipPriceVo {
    private String threeMonth; // 3个月价格
    private String oneMonth; // 1个月价格

    public String getOneMonth() {
        return oneMonth;
    }

    public String getThreeMonth() {
        return threeMonth;
    }

    public void setOneMonth(String oneMonth) {
        this.oneMonth = oneMonth;
    }

    public void setThreeMonth(String threeMonth) {
        this.threeMonth = threeMonth;
    }
}
