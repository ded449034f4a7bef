/*
 * Intro choices keyed by string codes "1" to "4", each with a description, plus a lookup from a
 * code to its description.
 */
package com.quavolor.xjubenapp.enums;

public enum IntroType {
    CP("1","我是语c老人，嚎嚎老婆"),
    Friend("2","我是语c老人，放个戏录，捞捞戏友"),
    Master("3","我是萌新，找一位劳斯和我一起玩"),
    Group("4","我在Q群玩，我要宣群");

    private String label;
    private String code;

    IntroType(String code, String label) {
        this.label = label;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return label;
    }

    /**
     * Compares with equals on the constant's own code, so a null or unknown argument returns null
     * instead of throwing; "3" returns Master's description.
     */
    public static String findDescription(String code) {
        for (IntroType IntroType : IntroType.values()) {
            if (IntroType.getCode().equals(code)) {
                return IntroType.getDescription();
            }
        }
        return null;
    }
}
