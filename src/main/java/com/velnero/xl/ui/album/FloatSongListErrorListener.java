/*
 * Error handler for the floating song list load whose showError defers entirely to the base
 * ErrorHandler.
 */
package com.velnero.xl.ui.album;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class FloatSongListErrorListener extends ErrorHandler {
    final FloatSongListActivity activity;

    FloatSongListErrorListener(FloatSongListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
    }
}
