/*
 * Notification kinds with int codes 1 to 12 and display labels, exposing the code through getCode.
 */
package com.quavolor.xjubenapp.enums;

public enum NotifyType {
    Item1("充值",1),
    Item2("提现",2),
    Item3("投币",3),
    /**
     * Item3 and Item4 share a label, so only the code tells the two apart.
     */
    Item4("投币",4),
    Item5("签到",5),
    Item6("催戏友回戏",6),
    Item7("戏友催你回戏",7),
    Item8("视频",8),
    Item9("赠送礼物",9),
    Item10("收到礼物",10),
    Item11("创建异世界",11),
    Item12("创建对戏",12);
    private String label;




    public int getCode() {
        return code;
    }

    private int code;

    NotifyType(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
