/*
 * Click listener that sends every click to the playing activity's onPreviousClicked handler.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class ShuffleClickListener implements View.OnClickListener {
    final PlayingActivity_ activity;

    ShuffleClickListener(PlayingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPreviousClicked();
    }
}
