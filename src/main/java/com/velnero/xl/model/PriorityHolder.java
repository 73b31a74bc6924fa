package com.velnero.xl.model;

/**
 * EventBus event: I left the group with this id.
 */
public class PriorityHolder {
    private final int priority;

    public PriorityHolder(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
