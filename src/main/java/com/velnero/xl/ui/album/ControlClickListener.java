/*
 * Click listener that disables the like button before asking the playing activity to toggle the
 * favorite; ToggleResponseListener re-enables it on success and PlayingErrorCallback does so on
 * error.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final PlayingActivity activity;

    ControlClickListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.likeButton.setEnabled(false);
        this.activity.toggleFavorite();
    }
}
