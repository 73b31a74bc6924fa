/*
 * Error handler for the like toggle: after the base handler shows the error, it re-enables the
 * like button that ControlClickListener disabled.
 */
package com.velnero.xl.ui.album;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class PlayingErrorCallback extends ErrorHandler {
    final PlayingActivity activity;

    PlayingErrorCallback(PlayingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
        this.activity.likeButton.setEnabled(true);
    }
}
