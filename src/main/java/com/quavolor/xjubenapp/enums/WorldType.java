/*
 * World kinds with int codes 1 to 3 and labels, plus findLabel to map a stored code back to its
 * label.
 */
package com.quavolor.xjubenapp.enums;

public enum WorldType {
    Item1(1,"自由世界"),
    Item2(2,"共创世界"),
    Item3(3,"秘密世界");

    private String label;

    public int getCode() {
        return code;
    }

    private int code;

    /**
     * Returns the label of the constant whose code matches, or null if none does; findLabel(2)
     * gives Item2's label.
     */
    public static String findLabel(int code) {
        for (WorldType WorldType : WorldType.values()) {
            if (WorldType.getCode() == code) {
                return WorldType.getLabel();
            }
        }
        return null;
    }
    WorldType(int code, String label) {
        this.label = label;
        this.code = code;
    }
    public String getLabel() {
        return label;
    }
}
