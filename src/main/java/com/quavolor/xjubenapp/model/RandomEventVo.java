/*
 * Bundles one RandomEventInfo with its items. The list starts as an empty ArrayList, so getList is
 * non-null unless setList(null) is called. getList returns the live list, so adding to it changes
 * this object.
 */
package com.quavolor.xjubenapp.model;

import java.util.ArrayList;
import java.util.List;

public class RandomEventVo {
    private RandomEventInfo randomEventInfo;
    private List<RandomEventItemInfo> list = new ArrayList<>();

    public List<RandomEventItemInfo> getList() {
        return list;
    }

    public RandomEventInfo getRandomEventInfo() {
        return randomEventInfo;
    }

    public void setList(List<RandomEventItemInfo> list) {
        this.list = list;
    }

    public void setRandomEventInfo(RandomEventInfo randomEventInfo) {
        this.randomEventInfo = randomEventInfo;
    }
}
