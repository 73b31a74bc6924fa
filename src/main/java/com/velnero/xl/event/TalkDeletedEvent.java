package com.velnero.xl.event;

/**
 * EventBus event: the talk with this id was deleted.
 */
public class TalkDeletedEvent {
    private final int code;

    public TalkDeletedEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
