package com.velnero.xl.model;

/**
 * EventBus event: a talk was hugged or unhugged; it carries the new hug state and hug count.
 */
public class HugChangedEvent {
    private final int talkId;
    private final int hugState;
    private final String hugCount;

    public HugChangedEvent(int talkId, int hugState, String hugCount) {
        this.talkId = talkId;
        this.hugState = hugState;
        this.hugCount = hugCount;
    }

    public int getTalkId() {
        return talkId;
    }

    public int getHugState() {
        return hugState;
    }

    public String getHugCount() {
        return hugCount;
    }
}
