/*
 * Feed item kinds, each pairing an int code with a label; getCode exposes the number used to
 * identify the kind.
 */
package com.quavolor.xjubenapp.enums;

public enum FeedType {
    World_World(0, "异世界皮下"),
    World_Personal(1, "个人动态"),
    World_Invite(2, "招募"),
    World_Story(3, "戏文"),
    World_Role(4, "角色墙"),
    World_PS(5, "异世界皮上"),
    World_JuBen_Invite(6, "剧本招募"),
    World_COS_Invite(7, "对戏招募"),
    World_JuBen_Show(8, "晒戏"),
    World_DATA(9, "空间资料"),
    World_GuShe_Invite(10, "固设招募"),
    World_Video(11, "视频"),
    World_Topic(12, "话题"),
    /**
     * Codes jump from 12 to 20 here, so a code is not the constant's ordinal and must not be used
     * as an index.
     */
    Role_Post(20, "剧组"),
    Cp_Post(21, "对皮圈"),
    Role_Post_AI(22, "皮上动态"),
    Friend_Post(23, "亲友圈");

    private String label;

    public int getCode() {
        return code;
    }

    private int code;

    FeedType(int code, String label) {
        this.label = label;
        this.code = code;
    }
}
