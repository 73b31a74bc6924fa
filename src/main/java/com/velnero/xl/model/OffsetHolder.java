package com.velnero.xl.model;

/**
 * EventBus event: the number of users I follow.
 */
public class OffsetHolder {
    private final int offset;

    public OffsetHolder(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
