/*
 * Click listener that sends every click to the playing activity's onCommentClicked handler.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final PlayingActivity_ activity;

    PauseClickListener(PlayingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onCommentClicked();
    }
}
