/*
 * Click listener that forwards every click to the music detail activity's onCloseClicked,
 * whichever view was clicked.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class FloatMusicDetailButtonListener implements View.OnClickListener {
    final FloatMusicDetailActivity_ activity;

    FloatMusicDetailButtonListener(FloatMusicDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClicked();
    }
}
