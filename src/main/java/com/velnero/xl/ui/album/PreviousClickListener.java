/*
 * Click listener that sends every click to the playing activity's onPlayPauseClicked handler.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final PlayingActivity_ activity;

    PreviousClickListener(PlayingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPlayPauseClicked();
    }
}
