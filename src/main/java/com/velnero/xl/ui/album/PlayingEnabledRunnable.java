/*
 * Runnable that holds a flag and passes it to the activity's superUpdateTimeDisplay when it runs,
 * so that call can be posted for later.
 */
package com.velnero.xl.ui.album;

class PlayingEnabledRunnable implements Runnable {
    final PlayingActivity_ activity;
    final boolean enabled;

    PlayingEnabledRunnable(PlayingActivity_ activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.activity.superUpdateTimeDisplay(this.enabled);
    }
}
