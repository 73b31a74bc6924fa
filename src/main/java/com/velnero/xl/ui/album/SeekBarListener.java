/*
 * Seek bar listener that turns the bar's progress into a media seek, multiplying by 1000 for the
 * seekTo call, so a progress of 75 seeks to 75000.
 */
package com.velnero.xl.ui.album;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayingActivity activity;

    SeekBarListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes seek only while positionRestored is set, and the flag is cleared first,
        // so a single seek follows a restore and changes made by dragging wait for
        // onStopTrackingTouch.
        if (activity.positionRestored) {
            activity.positionRestored = false;
            this.activity.mediaController.seekTo(seekBar.getProgress() * 1000);
            activity.updateTimeDisplay(true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens once, when the finger lifts, and then the time display is refreshed.
        this.activity.mediaController.seekTo(seekBar.getProgress() * 1000);
        activity.updateTimeDisplay(true);
    }
}
