package com.velnero.xl.model;

/**
 * EventBus event: the number of my fans.
 */
public class LevelHolder {
    private final int level;

    public LevelHolder(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
