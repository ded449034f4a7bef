/*
 * Genre choices, each with a display label and an int code, plus a reverse lookup from a code to
 * its label.
 */
package com.quavolor.xjubenapp.enums;

public enum GenreType {
    Item0("语c",0),
    Item1("现代原创",1),
    Item2("古代原创",2),
    Item3("古代玄幻",3),
    Item4("现代玄幻",4),
    Item5("西方玄幻",5),
    Item6("综恋",6),
    Item7("豪门娱乐",7),
    Item8("科幻末日",8),
    Item9("综漫",9),
    Item10("世家宫斗",10),
    Item11("民国",11),
    Item12("同人语c",12),
    Item13("演绎",13),
    Item14("文字游戏",14),
    Item15("trpg跑团",15),
    Item16("水",16);
    private String label;

    public int getCode() {
        return code;
    }
    /**
     * Linear scan over values(); returns the label for a matching code or null for an unknown one,
     * e.g. 16 gives Item16's label and 17 gives null.
     */
    public static String findLabel(int code) {
        for (GenreType genreType : GenreType.values()) {
            if (genreType.getCode() == code) {
                return genreType.label;
            }
        }
        return null;
    }
    private int code;

    /**
     * Takes the label first and the code second, the reverse of the order most sibling enums use.
     */
    GenreType(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
