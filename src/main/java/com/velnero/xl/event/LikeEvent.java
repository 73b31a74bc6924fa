package com.velnero.xl.event;

/**
 * EventBus event: the like state of a catalog changed.
 */
public class LikeEvent {
    private final int catalogId;
    private final int like;

    public LikeEvent(int catalogId, int like) {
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
