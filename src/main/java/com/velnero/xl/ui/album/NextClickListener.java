/*
 * Click listener that sends every click to the playing activity's onLikeClicked handler.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final PlayingActivity_ activity;

    NextClickListener(PlayingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onLikeClicked();
    }
}
