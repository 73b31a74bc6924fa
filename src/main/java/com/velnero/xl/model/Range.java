package com.velnero.xl.model;

/**
 * EventBus event: download progress of the catalog start; end is the download state, position the
 * percent done.
 */
public class Range {
    private final int start;
    private final int end;
    private final int position;

    public Range(int start, int end, int position) {
        this.start = start;
        this.end = end;
        this.position = position;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getPosition() {
        return position;
    }
}
