/*
 * Runnable that holds a position and a flag and passes both to the activity's
 * superUpdateProgressIfPlaying when it runs, so that call can be posted for later.
 */
package com.velnero.xl.ui.album;

class PlayingPositionFlagRunnable implements Runnable {
    final PlayingActivity_ activity;
    final boolean enabled;
    final int position;

    PlayingPositionFlagRunnable(PlayingActivity_ activity, int position, boolean enabled) {
        this.activity = activity;
        this.position = position;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.activity.superUpdateProgressIfPlaying(this.position, this.enabled);
    }
}
