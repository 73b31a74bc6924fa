package com.velnero.xl.model;

/**
 * EventBus event: the user signed in (enabled) or out.
 */
public class Flag {
    public final boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
