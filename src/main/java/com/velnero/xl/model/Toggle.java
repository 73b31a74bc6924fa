package com.velnero.xl.model;

/**
 * EventBus event: I (un)followed the user with id count.
 */
public class Toggle {
    private final int count;
    private final boolean enabled;

    public Toggle(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
