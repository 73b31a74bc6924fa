/*
 * Click listener that sends every click to the playing activity's onPlayModeClicked handler.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class RepeatClickListener implements View.OnClickListener {
    final PlayingActivity_ activity;

    RepeatClickListener(PlayingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPlayModeClicked();
    }
}
