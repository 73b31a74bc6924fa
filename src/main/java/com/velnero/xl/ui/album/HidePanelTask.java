/*
 * Timer task that calls the playing activity's updateTimeDisplay with false each time it runs.
 */
package com.velnero.xl.ui.album;

import java.util.TimerTask;

class HidePanelTask extends TimerTask {
    final PlayingActivity activity;

    HidePanelTask(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateTimeDisplay(false);
    }
}
