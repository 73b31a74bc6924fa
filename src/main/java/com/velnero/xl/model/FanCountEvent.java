package com.velnero.xl.model;

/**
 * EventBus event: the number of my fans.
 */
public class FanCountEvent {
    private final int fanCount;

    public FanCountEvent(int fanCount) {
        this.fanCount = fanCount;
    }

    public int getFanCount() {
        return fanCount;
    }
}
