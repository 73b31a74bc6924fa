package com.velnero.xl.model;

/**
 * EventBus event: the group with this id was dissolved.
 */
public class IndexHolder {
    private final int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
