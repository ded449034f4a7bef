/*
 * Kinds of coin ledger entry, each pairing an int code with a display label, plus a lookup that
 * maps a stored code back to its label.
 */
package com.quavolor.xjubenapp.enums;

public enum CoinLogType {
    Recharge(1,"充值"),
    Take(2,"提现"),
    JuBen_Out(3,"剧本打赏"),
    JuBen_In(4,"剧本被打赏"),
    Sign_in(5,"签到"),
    Cos_Out(6,"cos打赏"),
    Cos_In(7,"cos被打赏"),
    Video_Out(8,"生成视频支出"),
    Role_Letter_Out(9,"赠送礼物"),
    Role_Letter_In(10,"收到礼物"),
    World_Out(11,"创建异世界"),
    Cos_Create_Out(12,"创建对戏"),
    Invitee_In(13,"被邀请奖励"),
    Inviter_In(14,"邀请奖励"),
    Cos_Refresh_Out(15,"刷新招募"),
    Works_Produce_Out(16,"生成戏文"),
    Join_World_In(17,"加入异世界奖励"),
    LETTER_NPC_TALK(18,"npc对话"),
    Cos_Tip_Out(19,"AI灵感支出");
    private String label;

    /**
     * Scans values() in declaration order and returns the label of the first constant whose code
     * matches, or null when none does. For example, findLabel(5) gives Sign_in's label and
     * findLabel(0) gives null.
     */
    public static String findLabel(int code) {
        for (CoinLogType CoinLogType : CoinLogType.values()) {
            if (CoinLogType.getCode() == code) {
                return CoinLogType.getLabel();
            }
        }
        return null;
    }




    public int getCode() {
        return code;
    }
    public String getLabel() {
        return label;
    }

    private int code;

    CoinLogType(int code, String label) {
        this.label = label;
        this.code = code;
    }
}
