package com.velnero.xl.event;

/**
 * EventBus event of the player screen: a new item is to be played (no action), or the action given.
 */
public class PlaybackEvent {
    private final int action;

    public PlaybackEvent() {
        this(0);
    }

    public PlaybackEvent(int action) {
        this.action = action;
    }
}
