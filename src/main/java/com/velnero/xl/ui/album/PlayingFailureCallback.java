/*
 * Error handler for the playing activity whose showError only defers to the base class's error
 * display.
 */
package com.velnero.xl.ui.album;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class PlayingFailureCallback extends ErrorHandler {
    final PlayingActivity activity;

    PlayingFailureCallback(PlayingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
    }
}
