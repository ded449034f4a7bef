/*
 * Holds one static soft-input mode value, which getDefaultMode returns unchanged.
 */
package com.quavolor.xjubenapp.util;

/**
 * 描述：全局键盘状态配置
 */
public class SoftInputConfig {

    private static int defaultMode;

    /**
     * 获取默认的SoftInputMode
     */
    public static int getDefaultMode() {
        return defaultMode;
    }

}
