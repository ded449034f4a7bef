/*
 * Message kinds, each pairing an int code with a label and exposing the code through getCode.
 */
package com.quavolor.xjubenapp.enums;

public enum MessageType {
    Normal(1, "普通消息"),
    Invite(2, "异世界邀请"),
    Wallet(3, "礼物");

    private String label;

    public int getCode() {
        return code;
    }

    private int code;

    MessageType(int code, String label) {
        this.label = label;
        this.code = code;
    }
}
