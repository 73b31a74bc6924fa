package com.velnero.xl.model;

/**
 * EventBus event: download progress of the catalog with id catalogId; state is the download
 * state, percent the percent done.
 */
public class DownloadProgressEvent {
    private final int catalogId;
    private final int state;
    private final int percent;

    public DownloadProgressEvent(int catalogId, int state, int percent) {
        this.catalogId = catalogId;
        this.state = state;
        this.percent = percent;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getState() {
        return state;
    }

    public int getPercent() {
        return percent;
    }
}
