/*
 * Click listener that forwards every click to the comments activity's onCloseClicked, whichever
 * view was clicked.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class FloatCommentsButtonListener implements View.OnClickListener {
    final FloatCommentsActivity_ activity;

    FloatCommentsButtonListener(FloatCommentsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClicked();
    }
}
