/*
 * Click listener that sends every click to the playing activity's onNextClicked handler.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final PlayingActivity_ activity;

    PlayClickListener(PlayingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onNextClicked();
    }
}
