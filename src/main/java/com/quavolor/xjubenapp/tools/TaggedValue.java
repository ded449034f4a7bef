package com.quavolor.xjubenapp.tools;

/**
 * The message the screens pass over the event bus: a code that tells receivers what it is
 * (e.g. 5 an intro text, 30/31/32 a websocket message) and the data that goes with it, if any.
 */
public class TaggedValue<T> {
    private final int code;
    private final T data;

    public TaggedValue(int code) {
        this(code, null);
    }

    public TaggedValue(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
