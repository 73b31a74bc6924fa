package com.velnero.xl.model;

/**
 * EventBus event of the alarm music list: type 3 means the song itemId was checked.
 */
public class PlaybackEvent {
    private final int type;
    private final int itemId;

    public PlaybackEvent(int type, int itemId) {
        this.type = type;
        this.itemId = itemId;
    }

    public int getType() {
        return type;
    }

    public int getItemId() {
        return itemId;
    }
}
