/*
 * Has getters only, so its fields are filled by the JSON converter; callers such as MeFragment
 * test isOk and a non-null getData before using the payload.
 */
package com.quavolor.xjubenapp.model;

import java.util.Map;

/**
 * The backend's reply wrapper: code 200 is success, msg the message to show, data the payload and
 * otherMap extra values such as the tokens.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;
    /**
     * A raw Map, so its values come back untyped and each caller must cast them.
     */
    private Map otherMap;

    /**
     * Any other code counts as failure, including 0 when the reply has no code field.
     */
    public boolean isOk() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Map getOtherMap() {
        return otherMap;
    }
}
