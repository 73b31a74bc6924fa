package com.velnero.xl.model;

/**
 * EventBus event: the talk with this id was deleted.
 */
public class CodeHolder {
    private final int code;

    public CodeHolder(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
