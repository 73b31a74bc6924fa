package com.velnero.xl.event;

/**
 * EventBus event: the like state of a catalog changed on the player screen.
 */
public class LikeChangedEvent {
    private final int catalogId;
    private final int like;

    public LikeChangedEvent(int catalogId, int like) {
        this.catalogId = catalogId;
        this.like = like;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getLike() {
        return like;
    }
}
