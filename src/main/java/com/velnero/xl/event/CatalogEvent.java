package com.velnero.xl.event;

/**
 * EventBus event: the like state of a catalog changed from the notification.
 */
public class CatalogEvent {
    private final int catalogId;
    private final int state;

    public CatalogEvent(int catalogId, int state) {
        this.catalogId = catalogId;
        this.state = state;
    }

    public int getCatalogId() {
        return catalogId;
    }

    /**
     * The state sent is the catalog's like value.
     */
    public int getLike() {
        return state;
    }
}
