package com.velnero.xl.event;

/**
 * EventBus event: the sleep timer (1) ran out.
 */
public class TimerEvent {
    private final int type;

    public TimerEvent(int type) {
        this.type = type;
    }
}
