package com.velnero.xl.event;

/**
 * EventBus event for MusicService: 0 play, 1 stop, 2 next, 3 previous, 4 pause, 5 like, 6 save the
 * current item.
 */
public class MusicControlEvent {
    private final int action;

    public MusicControlEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
