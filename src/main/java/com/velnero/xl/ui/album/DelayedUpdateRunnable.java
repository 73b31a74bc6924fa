/*
 * Runnable that asks the playing activity to restore its playback progress when it runs, so that
 * call can be posted for later.
 */
package com.velnero.xl.ui.album;

class DelayedUpdateRunnable implements Runnable {
    final PlayingActivity activity;

    DelayedUpdateRunnable(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.restoreProgress();
    }
}
