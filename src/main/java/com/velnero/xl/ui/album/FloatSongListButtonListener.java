/*
 * Click listener that forwards every click to the song list activity's onCloseClicked, whichever
 * view was clicked.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class FloatSongListButtonListener implements View.OnClickListener {
    final FloatSongListActivity_ activity;

    FloatSongListButtonListener(FloatSongListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClicked();
    }
}
