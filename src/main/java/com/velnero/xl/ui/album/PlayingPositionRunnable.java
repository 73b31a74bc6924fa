/*
 * Runnable that holds a position and passes it to the activity's superUpdateProgress when it runs,
 * so that call can be posted for later.
 */
package com.velnero.xl.ui.album;

class PlayingPositionRunnable implements Runnable {
    final PlayingActivity_ activity;
    final int position;

    PlayingPositionRunnable(PlayingActivity_ activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.superUpdateProgress(this.position);
    }
}
