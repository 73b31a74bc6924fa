package com.velnero.xl.model;

/**
 * EventBus event: I joined the group with this id.
 */
public class TotalHolder {
    private final int total;

    public TotalHolder(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
